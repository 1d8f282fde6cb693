/*
 * Reads a table of measured items. The first line gives a count. Each following line holds a tag
 * id and a display name, then optionally a fixed min and max, then optionally a display-cut min
 * and max. The results go into parallel arrays indexed by line order. The constructor passes the
 * name to the inherited setFile. openConnection instead requests the file from a server over a
 * socket and feeds the reply into the same load method. DataNum records how many lines were
 * actually read, and exitValue is set true once loading succeeds.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;
import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class ReadHandMinMaxFile extends ClientConnection
{

	public int MaxNum;
	public String[] Tag; //taguid
	public String[] Koumoku; //表示項目名称
	public double[] Min;
	public double[] Max;
	public boolean[] isFixMinMaxRange;
	public int DataNum;

	static final boolean debug = false;

	/**
	 * A display cut defaults to the range -10000 to 10000 and is marked off until a valid cut pair
	 * is read.
	 */
	public boolean[] isDisplayCut; //マニュアルで途中までの計測項目を表示する(true)
	public float[] dispCutMin;
	public float[] dispCutMax;


	public ReadHandMinMaxFile(String fileName) {
		try {
			setFile(fileName);
		} catch( IOException e ) {
			showMessageDialog(
				"ファイル "+fileName+" の入出力に問題があります","読込みエラー"
				);
			e.printStackTrace();
		}
	}

	public void load(InputStream dis) {
		try {
			InputStreamReader df = new InputStreamReader(dis);
			LineNumberReader br = new LineNumberReader(df);

			String line = br.readLine();
			/* Number of trend */
			NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(line);
			// A negative count is rejected through the IOException path, which shows a dialog and
			// exits. A non-numeric count throws NumberFormatException, which this method does not
			// catch.
			MaxNum = Integer.parseInt( st.nextToken() );
			if( MaxNum < 0 ){
				throw new IOException("Invalid number of trend: " + MaxNum);
			}
			Tag = new String[MaxNum];
			Koumoku = new String[MaxNum];
			Min = new double[MaxNum];
			Max = new double[MaxNum];
			isFixMinMaxRange = new boolean[MaxNum];
			isDisplayCut = new boolean[MaxNum];
			dispCutMin= new float[MaxNum];
			dispCutMax= new float[MaxNum];


			/* taguid info */
			int counter=0;
			// Reading stops after MaxNum lines or at end of input, so extra lines are ignored. In
			// a short file the unfilled slots keep Java defaults (null, 0.0, false), not the 0 to
			// 100 range set below.
			while(counter < MaxNum && (line = br.readLine()) != null) {
				NormalCSVStringTokenizer tokens = new NormalCSVStringTokenizer(line);

				Tag[counter] = tokens.nextToken();
				Koumoku[counter] = tokens.nextToken();
				Min[counter] = 0.0;
				Max[counter] = 100.0;
				isFixMinMaxRange[counter] = false;
				dispCutMin[counter] = -10000.0f;//初期値は＋−10000とみなす
				dispCutMax[counter] = 10000.0f;
				isDisplayCut[counter] = false;

				if( tokens.countTokens() >= 4 )
				{ //Min,Maxの読み取り
					try
					{
						String MinData = tokens.nextToken();
						String MaxData = tokens.nextToken();
						// The values are parsed as float and then widened to double, so "0.1"
						// becomes 0.10000000149011612.
						Min[counter] = Float.valueOf(MinData).doubleValue();
						Max[counter] = Float.valueOf(MaxData).doubleValue();
						isFixMinMaxRange[counter] = true;
					}
					catch( Exception e )
					{//数値に変換できなけえばデフォルト値をセットして動作を続ける
						Min[counter] = 0.0;
						Max[counter] = 100.0;
						isFixMinMaxRange[counter] = false;
					}
				}

				// This check runs after the min and max tokens have been taken. A failed parse
				// resets the cut to ±10000 and prints the stack trace.
				if( tokens.countTokens() >= 6 )
				{ //Min,Maxの読み取り処理(dispCutMin,dispCutMax)の読み取り
					try
					{
						String dispMin = tokens.nextToken();
						String dispMax = tokens.nextToken();
						dispCutMin[counter] = Float.valueOf(dispMin).floatValue();
						dispCutMax[counter] = Float.valueOf(dispMax).floatValue();
						isDisplayCut[counter] = true;
					}
					catch( Exception e )
					{//数値に変換できなけえばデフォルト値をセットして動作を続ける
						dispCutMin[counter]= -10000.0f;
						dispCutMax[counter]= 10000.0f;
						isDisplayCut[counter] = false;
						e.printStackTrace();
					}
				}

				counter++;
			}

			DataNum=counter;

			// A mismatch only prints a warning. DataNum, not MaxNum, tells how many entries hold
			// file data.
			if( MaxNum != DataNum ){
				System.out.println("Warning!! : The Number of Loaded Data does not identify with Header Number in TagMinMaxFile.");
			}

			// load Successed!
			exitValue=true;

			df.close();
			br.close();

		} catch( IOException e ) {
			JOptionPane.showMessageDialog(
					new Frame(),
					"測定データ項目情報ファイル読み込みに失敗しました。\n"
			);
			// A read failure shows a dialog and then ends the JVM with status 1.
			System.exit(1);
		}
	}

	/**
	 * Sends "getFile,<path>", a newline and "end" over the socket. The PrintWriter flushes on
	 * println, so the request is sent before load starts reading the reply. The streams and socket
	 * are closed only after load returns.
	 */
	public void openConnection(String host, int port, String filePath)
    throws UnknownHostException, IOException{
		//要求ファイルを送信する
		String request = "getFile,"+ filePath + "\nend";

		//ソケットを開く
		Socket socket = new Socket(host,port);

		//入力ストリームと出力ストリームを確立する
		DataInputStream dis =
			new DataInputStream(new BufferedInputStream(socket.getInputStream()));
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
		// A file name argument is required. Without one, main prints a notice and returns.
		if( args.length == 0 ){
			System.out.println("FileName is null.");
			return;
		}
		ReadHandMinMaxFile rC = new ReadHandMinMaxFile(args[0]);

	}
}
