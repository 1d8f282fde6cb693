/*
 * Parses a layer description. The header line gives the layer count, two skipped fields and a time
 * type; for a custom time type it also gives a sampling time and a unit string. Each following
 * line describes one layer as "folder,samplingTime,dataNumber", optionally followed by a flag. The
 * results fill three parallel arrays indexed by layer. siteLayer records a layer whose flag is
 * "false". As in the other readers, openConnection requests the file over a socket and passes the
 * reply to load. ArrayFlush replaces the arrays with empty ones.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ReadLayerDataInfoFile  extends ClientConnection
{
	static I18NSupport i18n=I18NSupport.get( ReadLayerDataInfoFile.class );

	public int LayerNumber; //何枚の層で作られているのか
	public String[] FileFooderNameOfLayer; //各層はどんなフォルダ名になっているのか(階層Layerファイル名)
	public int[] SamplingTimeOfLayer; //各層はどんな間隔でsamplingされているのか(階層Layerファイル作成時サンプリング時間)
	public int[] DataNumberOfLayer; //各層は何個のデータが存在するのか

	public boolean isMsec=false;

	public boolean isCustmizeTimeType=false; //sec tpye でミリ秒タイプでもない
	public int custmizeTimeTypeRealSamplingTime=1;
	public String custmizeTimeTypeUnitString="";


	static final boolean debug = false;

	/**
	 * If several layers carry the "false" flag, the last one wins, because each match overwrites
	 * this field.
	 */
	public int siteLayer=-1; //false指定の層がなければ-1のまま

	public ReadLayerDataInfoFile(String fileName) {
		try {
			System.out.println("Debug1  filename="+fileName);

			setFile(fileName);
		} catch( IOException e ) {
			showMessageDialog(
				I18N.get("Something wrong with file I/O:")+fileName, I18N.get("ERROR in I/O")
				);
			e.printStackTrace();
		}
	}

	/**
	 * LayerNumber is left unchanged here. Any loop bounded by LayerNumber would therefore index
	 * past these empty arrays after the call.
	 */
	public void ArrayFlush()
	{
		FileFooderNameOfLayer = new String[0];
		SamplingTimeOfLayer = new int[0];
		DataNumberOfLayer = new int[0];
	}

	@Override
	public void load(InputStream dis) {
		try {
			InputStreamReader df = new InputStreamReader(dis);
			LineNumberReader br = new LineNumberReader(df);

			String line;

			/* Layer */
			line = br.readLine();
			// The header splits on spaces and commas. "3, layers, avg, msec" gives 3 layers in
			// milliseconds. "2,x,y,custmizeTimeType,60,min" gives the custom type with sampling
			// time 60 and unit "min".
			StringTokenizer st = new StringTokenizer(line," ,");
			LayerNumber = Integer.parseInt(st.nextToken()); //Layer 数
			if( LayerNumber < 0 ){
				throw new IOException("Invalid number of layers: " + LayerNumber);
			}
			if(st.hasMoreTokens()){ //name
				st.nextToken();
			}

			if(st.hasMoreTokens()){ //サンプリング抽出の方法を選択
				st.nextToken();
			}

			// Only isMsec is reset here. isCustmizeTimeType and siteLayer keep values from any
			// earlier load on the same object.
			isMsec=false;
			if(st.hasMoreTokens()){ //Time Count TYPEの選択(sec or msec or custmizeTime)
				String timeType = st.nextToken();
				// Lower-casing first makes the match case-insensitive, so "MSEC" counts too. Any
				// other value leaves the plain seconds type.
				timeType=timeType.toLowerCase().trim();
				if( timeType.equals("msec") ){
					isMsec=true;
				}
				else if( timeType.equals("custmizetimetype") ) {
					isCustmizeTimeType=true;

					//一つのサンプリング間隔を表すRealSamplingTime値の読み込み
					if(st.hasMoreTokens()){
						custmizeTimeTypeRealSamplingTime = Integer.parseInt( st.nextToken() );
					}

					//時間間隔の表示単位UnitStringの読み込み
					if(st.hasMoreTokens()){
						custmizeTimeTypeUnitString=st.nextToken();
					}
				}
				//全くカスタマイズ設定しない場合はここ
			}

			FileFooderNameOfLayer = new String[LayerNumber];
			SamplingTimeOfLayer = new int[LayerNumber];
			DataNumberOfLayer = new int[LayerNumber];

			// Layer lines split on commas only. A line with fewer than three fields throws
			// NoSuchElementException, and a non-integer throws NumberFormatException. Neither is
			// caught by the IOException handler.
			for(int i=0; i<LayerNumber; i++) {
				String lines = br.readLine();
				if( lines == null ){
					throw new IOException("Missing layer line: " + i);
				}
				StringTokenizer tokens = new StringTokenizer(lines, ",");
				FileFooderNameOfLayer[i] = tokens.nextToken();
				SamplingTimeOfLayer[i] = Integer.parseInt( tokens.nextToken() );
				DataNumberOfLayer[i] = Integer.parseInt( tokens.nextToken() );

				if( tokens.hasMoreTokens() ){
					String siteLayerT = tokens.nextToken().toLowerCase();
					// The flag compare ignores case, so "FALSE" also marks the layer. Any other
					// flag value leaves siteLayer unchanged.
					if(siteLayerT.equals("false")){ //真ん中など部分的に抜き取る
						siteLayer=i;
					}
				}

			}

			df.close();
			br.close();

		} catch( IOException e ) {
			System.out.println("System.inf can not read");
			// Any IOException, including a missing layer line or a negative count, exits the JVM
			// with status 1.
			System.exit(1);
		}
	}

    /**
     * Uses the same request format as the min-max reader: "getFile,<path>", a newline and "end".
     * The autoflushing println sends it before load reads the reply.
     */
    @Override
    public void openConnection(String host, int port, String filePath)
    throws UnknownHostException, IOException{
    	//要求ファイルを送信する
		String request = "getFile,"+ filePath + "\nend";

		//ソケットを開く
		Socket socket = new Socket(host,port);

		//入力ストリームと出力ストリームを確立する
		DataInputStream dis =
			new DataInputStream(new BufferedInputStream(
							socket.getInputStream()));

		PrintWriter pw=
				new PrintWriter(socket.getOutputStream(),true);

		//ネットワーク経由で要求を送信する
		pw.println(request);

		//ファイルを読み込む
	 	load(dis);

		//入出力ストリームをクローズする
		dis.close();
		pw.close();
		socket.close();
	}

	public static void main(String[] args)
	{
		// Without a file argument, main only prints a notice. Otherwise it prints the count and
		// each layer's folder, sampling time and data number, then empties the arrays. Either way
		// the JVM exits with status 0.
		if( args.length == 0 ){
			System.out.println("FileName is null.");
		}
		else
		{
			ReadLayerDataInfoFile rDIF = new ReadLayerDataInfoFile(args[0]);

			System.out.println(rDIF.LayerNumber);
			for(int i=0; i<rDIF.LayerNumber; i++)
			{
				System.out.println( rDIF.FileFooderNameOfLayer[i]+"  "+
									rDIF.SamplingTimeOfLayer[i]+"  "+
									rDIF.DataNumberOfLayer[i]);
			}
			rDIF.ArrayFlush();
		}

		System.exit(0);

	}
}
