/*
 * Buffers float samples per tag, together with each sample's offset in sampling steps from the
 * tag's first buffered time, and hands each full buffer to WriteDataToDB2.addData. close then
 * flushes whatever partial buffers remain. setDataBase must succeed before addData or close is
 * called, because it allocates every per-tag array; the no-argument and int-only constructors
 * leave those arrays null. All arrays are indexed by a tag's position in
 * writedata2.dbprop.tagName, which getTagNumber finds.
 */
package agc.dbController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//**********************************************
//
//     ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
//     ＊　BufferedDBWriterクラス  ＊
//     ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
//

//主な流れ
//　１．setDataBase()メソッドをコールして、データベースを登録
//　　（setDataBase()で指定されたデータベースにデータを書き込んでいく）
//　２．addData()メソッドをコールしデータを挿入していく、
//　　（これは、BufferedDBWriterクラスのプレースでバッファリングされる）
//　　（バッファーのサイズは、defaultBufferSize変数で設定できる）
//　　（バッファーがいっぱいになる毎に、データを書き込むWriteDataToDB2.addData()メソッドがコールされる）
//　　（WriteDataToDB2.addData()メソッドは関数名が同じでも引数が違うなど、ユーザインターフェースが少し違う。）
//　３．以上のステップをデータがなくなるまで繰り返す
//　４．データがなくなったら、close()メソッドをコールして、バッファーの残りを書き込む。
//　　（必ずコールしなければいけないメソッド）






public class BufferedDBWriter{
	//(内部処理)定数・変数の割り当て

    WriteDataToDB2 writedata2=new WriteDataToDB2();

	/**
	 * Fixes the width of every per-tag buffer when setDataBase runs, so it has to be set before
	 * that call; changing it afterwards breaks the flush test in addData.
	 */
	int defaultBufferSize=100;	

	/**
	 * One row per tag and one column per buffered sample value.
	 */
	float[][] dataBuffer;
	/**
	 * Offset of each buffered sample from startDate in sampling steps; entry 0 of a row is always
	 * 0.
	 */
	int[][] inc;										//バッファーのタグの数だけとっておく。


	/**
	 * Time of the first sample in the tag's current buffer; it is reset each time the buffer
	 * starts empty.
	 */
	Date[] startDate;		//DBに挿入するそれぞれのタグの先頭日時
	/**
	 * Number of valid entries in each row; between calls it stays in the range 0 to
	 * defaultBufferSize-1.
	 */
	int[] nowDataBufferSize;				//タグごとのバッファ内データ数


//******************************************
//コンストラクター
//******************************************

	public BufferedDBWriter(){		}

	/**
	 * If setDataBase fails here, the arrays stay null and a later addData or close throws.
	 */
	public BufferedDBWriter(String dataBase){

		setDataBase(dataBase);
	}

	public BufferedDBWriter(int defaultBufferSize){

		this.defaultBufferSize=defaultBufferSize;

	}

	public BufferedDBWriter(int defaultBufferSize,String dataBase){

		// The size is assigned first so that setDataBase allocates buffers of that width.
		this.defaultBufferSize=defaultBufferSize;
		setDataBase(dataBase);

	}

//********************************************
//setDataBaseメソッド。
//********************************************

	public boolean setDataBase(String dataBase){

		//データベースのプロパティの読み込み
		if(!writedata2.setDataBase(dataBase)){
			System.out.println("Error in BufferedDBWriter.setDataBase");
			return false;

		}
		//変数の割り当て（2次元配列を使う。内部バッファ）
		dataBuffer=new float[writedata2.dbprop.tagName.length][defaultBufferSize];
		inc=new int[writedata2.dbprop.tagName.length][defaultBufferSize];

		startDate=new Date[writedata2.dbprop.tagName.length];
		nowDataBufferSize=new int[writedata2.dbprop.tagName.length];

		return true;
	}

//*******************************************
//getTagNumber
//*******************************************

	public int getTagNumber(String tagName){

		// Linear search that returns the first matching index; a null tagName throws
		// NullPointerException at equals.
		for(int i=0;i<writedata2.dbprop.tagName.length;i++){

			if(tagName.equals(writedata2.dbprop.tagName[i]))		return i;
		}

		return -1;

	}

//*********************************************
//addData.メソッド　（バッファリングされたデータの insert）
//*********************************************

	public boolean addData(String tagName,Date date,float value){

		//変数の割り当て
		int tagNumber=getTagNumber(tagName);
		// An unknown tag buffers nothing and is reported only through the false return.
		if(tagNumber<0)         return false;

		//新たにデータ処理をスタートする。
		//StartDateのセッティング
		if(nowDataBufferSize[tagNumber]==0){
   			new Date(date.getTime());
			// When the buffer is empty, this sample becomes the reference time and gets offset 0.
			startDate[tagNumber]=date;
 			System.out.println("setStartDate="+startDate[tagNumber].toString());
			//書き込みスタートアドレス設定
			inc[tagNumber][0]=0;
		}
		else    inc[tagNumber][nowDataBufferSize[tagNumber]]=getIncAddress(startDate[tagNumber],date);

		//バッファにデータを格納
		//データ数のカウント

		
			dataBuffer[tagNumber][nowDataBufferSize[tagNumber]]=value;
			nowDataBufferSize[tagNumber]++;

		// Flushes once the row is full; with the default size of 100, the 100th sample triggers
		// the write of all 100 entries from that startDate.
		if(nowDataBufferSize[tagNumber]==defaultBufferSize){
			System.out.println(tagName+":書き込み処理 startDate="+startDate[tagNumber]);
			writedata2.setWriteStartDate(startDate[tagNumber]);
			writedata2.addData(dataBuffer[tagNumber],tagName,inc[tagNumber]);

			System.out.println("DBWrite!! "+tagName);
			// Resetting the count makes the next sample overwrite index 0 and set a new startDate.
			nowDataBufferSize[tagNumber]=0;
		}

	return true;
	}
//********************************************
//close
//********************************************


	public boolean close(){



		//プレース内にデータが残っている場合

		for(int i=0;i<nowDataBufferSize.length;i++){

			// Partial rows are copied into arrays of exactly the valid length, so only real
			// samples and offsets reach WriteDataToDB2.addData.
			if(nowDataBufferSize[i]!=0){
				writedata2.setWriteStartDate(startDate[i]);
				float[] dataBuffer2=new float[nowDataBufferSize[i]];
				int[] inc2=new int[nowDataBufferSize[i]];
				System.arraycopy(dataBuffer[i],0,dataBuffer2,0,nowDataBufferSize[i]);
				System.arraycopy(inc[i],0,inc2,0,nowDataBufferSize[i]);



				System.out.println(writedata2.dbprop.tagName[i]+":close処理");

				writedata2.addData(dataBuffer2,writedata2.dbprop.tagName[i],inc2);
				//データ数のクリア
				nowDataBufferSize[i]=0;
			}

		}


	return  true;

	}

//******************************************
//private region	

	//書き込みアドレス　inc
	
	private int getIncAddress(Date startDate,Date writeDate){

		// The millisecond difference is divided by samplingTime and the fraction dropped; for
		// example, 1700 ms after the start with samplingTime 500 gives 3. A sample earlier than
		// the start gives a negative offset.
		int inc=(int)((writeDate.getTime()-startDate.getTime())/writedata2.dbprop.samplingTime);
		return inc;
		}




//******************************************
//tester(main)
//******************************************
static public void main(String s[]){

		// Test run: registers a database file and writes tag "DT-1" samples spaced 500 ms apart.
		BufferedDBWriter bwrite=new BufferedDBWriter("c:\\Program files\\Pleasure Server 3.0\\location\\1year500msec.plsloc");

		Date date=new Date();
		Date nowdate=new Date();
		int datasize=550;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
		try{
			date=sdf.parse("2003/4/1 0:00:00:000");
		}catch(ParseException e){System.out.println(e.toString());}


	// With 550 samples and a buffer of 100, addData flushes five times and leaves 50 samples
	// buffered.
	for(int i=0;i<datasize;i++){
			bwrite.addData("DT-1",new Date(date.getTime()+(i*500L)),(float)Math.random());

	}

	// Without this call the last 50 samples would never be written.
	bwrite.close();

}



}
