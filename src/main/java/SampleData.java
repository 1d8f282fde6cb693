/**
 * Holds six fixed test signals of 5000 samples each, with a tag, a min/max range and an item name
 * per signal. The constructor sets tags and ranges, then calls SubstituteData to compute the
 * samples. SearchData maps a tag back to its row index.
 */
public class SampleData
{
	int DataBufferSize=5000;   //データバッファのデータ数
	int ReadDataSetBuffer=6;	//データバッファ(ReadDataSet)の数
	
	/**
	 * These arrays are sized by the two fields above. Field initializers run in textual order, so
	 * those fields must stay declared first.
	 */
	public double[][] data = new double[ReadDataSetBuffer][DataBufferSize];	// double型データセットの配列
	public String[] Tag = new String[ReadDataSetBuffer];					// データセットの集合名
	public double[] Min = new double[ReadDataSetBuffer];						// データセットのRangeMin用
	public double[] Max = new double[ReadDataSetBuffer];						// データセットのRangeMax用
	public String[] Koumoku = new String[ReadDataSetBuffer];					// データセットの項目名
	
	public SampleData(){
		// データセットの集合名を指定
		// ReadDataSetBuffer個
		Tag[0]="D-100";
		Min[0]=-1.5;
		Max[0]=1.5;
		Tag[1]="D-101";
		Min[1]=-2.0;
		Max[1]=2.0;
		Tag[2]="D-102";
		Min[2]=-2.5;
		Max[2]=2.5;
		Tag[3]="D-103";
		Min[3]=-3.0;
		Max[3]=3.0;
		Tag[4]="D-104";
		Min[4]=-3.0;
		Max[4]=3.0;
		Tag[5]="D-105";
		Min[5]=-3.0;
		Max[5]=3.0;
		
		// サンプルデータの代入
		SubstituteData();
	}
	//サンプルデータの代入
	public void SubstituteData(){
		Koumoku[0]="sin-Curve";
		Koumoku[1]="cos-Curve";
		Koumoku[2]="sin+cos";
		Koumoku[3]="乱数";
		Koumoku[4]="Low-Frequency";
		Koumoku[5]="Heigh-Frequency";
		for(int i=0;i<DataBufferSize;i++){
			// The step is 0.02 rad per sample, so 5000 samples span 100 rad, about 15.9 periods.
			data[0][i]=Math.sin(0.02*i);// sin カーブ
			data[1][i]=Math.cos(0.02*i);// cos カーブ
			// sin+cos peaks at about 1.414, inside the ±2.5 range set for row 2.
			data[2][i]=Math.sin(0.02*i)+Math.cos(0.02*i);// sin+cos カーブ
			// Values lie in [0, 1) and differ on every run.
			data[3][i]=Math.random();	// 乱数
			data[4][i]=Math.sin(0.002*i);
			data[5][i]=Math.cos(0.2*i);
		}
	}
	//検索を行う関数
	public int SearchData(String who){
		for(int i=0;i<ReadDataSetBuffer;i++)if(who.equals(Tag[i]))return i;
		System.out.println("Data isn't able to find out!");
		// 99999 signals a tag that was not found, so callers must check for it before indexing. A
		// null argument throws at who.equals.
		return 99999;
	}
}
