/*
 * Loads the graph colors from a text source, either a URL or, when the name is not a valid URL, a
 * local file path. Every color field starts from a PropertyList default. The first num lines set
 * the trend line colors in order. Reading then skips ahead to a line exactly equal to
 * "**********", and the next six lines set the six named colors in declaration order. Each color
 * line holds a name followed by red, green and blue integers.
 */
package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class ReadColorFile
{

	public Color[] trendColor;

	public Color GraphDrawArea=PropertyList.GraphDrawArea;
	public Color TrendGraphBackGround=PropertyList.TrendGraphBackGround;
	public Color CenterLineColor=PropertyList.CenterLineColor;
	public Color TopDateDisplayColor=PropertyList.TopDateDisplayColor;
	public Color StringColor=PropertyList.StringColor;
	public Color YaxisMeasureColor=PropertyList.YaxisMeasureColor;

	public ReadColorFile(String fileName, int num) {
		trendColor = new Color[num];
		// These defaults survive only if the source cannot be opened. Once load runs, every slot
		// is overwritten, and a slot becomes null when its line is missing or malformed.
		for(int i=0; i<num; i++) trendColor[i]=PropertyList.defaultTrendLineColor[i];//初期値をセットする
		System.out.println("Load "+fileName);
		load(fileName);
	}

	private void load(String fileName) {
		try {
			// A bare path such as "image/Color.inf" has no protocol, so the URL constructor throws
			// MalformedURLException and the file branch below opens it instead.
			URL url = new URL(fileName);
			URLConnection connection = url.openConnection();
			connection.setDoInput(true);
			InputStream dis = connection.getInputStream();
			load(dis);
			dis.close();
		} catch (MalformedURLException e) {
			// Case the argument misses an URL format
			try {
				FileInputStream dis = new FileInputStream(fileName);
				load(dis);
				dis.close();
			} catch (FileNotFoundException fe) {
				System.err.println(e);
				System.out.println("File not found.");
			} catch (IOException er) {
				System.out.println("Read error");
			}
		} catch (IOException e) {
			System.err.println(e);
			System.out.println("Read error");
		}
	}

	/**
	 * Stringをカンマとスペースで区切り、整形と設定をする
	 */
	private Color stringToColor(String str)
	{
		// Splits on commas, spaces and tabs and drops the leading name. For example "line1 255, 0,
		// 128" gives Color(255,0,128). Missing numbers stay 0, so "line1 10" gives Color(10,0,0).
		// A non-integer returns null, and a value outside 0..255 makes the Color constructor throw
		// IllegalArgumentException.
		StringTokenizer st = new StringTokenizer(str,", \t");
		int r=0,g=0,b=0;

		if( st.hasMoreTokens() ){
			st.nextToken(); //変数名（ varName ）
		}

		if( st.hasMoreTokens() ){
			try{
				r=Integer.parseInt( st.nextToken() );
			}catch(NumberFormatException e){
				return null;
			}
		}

		if( st.hasMoreTokens() ){
			try{
				g=Integer.parseInt( st.nextToken() );
			}catch(NumberFormatException e){
				return null;
			}
		}

		if( st.hasMoreTokens() ){
			try{
				b=Integer.parseInt( st.nextToken() );
			}catch(NumberFormatException e){
				return null;
			}
		}

		return new Color(r,g,b);
	}

	private void load(InputStream dis) {
		try {
			InputStreamReader df = new InputStreamReader(dis);
			LineNumberReader br = new LineNumberReader(df);

			/* Number of trend */
			for(int i=0; i<trendColor.length; i++)
			{
				// A short source leaves the remaining trend slots null.
				String line = br.readLine();
				if( line != null ){
					trendColor[i] = stringToColor(line);
				}
				else{
					trendColor[i] = null;
				}
			}


			// Lines are consumed until the marker. If the input ends before the marker, the method
			// returns and the six named colors keep their defaults.
			String line = br.readLine();//"**********" Read
			if( line != null ) {
				exit:
				while(true){
					if( line.equals( "**********" ) ) break exit;
					line = br.readLine();
					if( line == null ) return;
				}
			}


			// The six colors are read in this fixed order. A malformed line stores null in its
			// field.
			String line1 = br.readLine();
			if( line1 != null ){
				GraphDrawArea = stringToColor(line1);
			}
			String line2 = br.readLine();
			if( line2 != null ){
				TrendGraphBackGround = stringToColor(line2);
			}
			String line3 = br.readLine();
			if( line3 != null ){
				CenterLineColor = stringToColor(line3);
			}
			String line4 = br.readLine();
			if( line4 != null ){
				TopDateDisplayColor = stringToColor(line4);
			}
			String line5 = br.readLine();
			if( line5 != null ){
				StringColor = stringToColor(line5);
			}
			String line6 = br.readLine();
			if( line6 != null ){
				YaxisMeasureColor = stringToColor(line6);
			}

			df.close();
			br.close();

		} catch( IOException e ) {
			System.out.println("Color.inf File IOExeption error.");
			// Any read failure ends the whole JVM with status 1.
			System.exit(1);
		}
	}

	public static void main(String args[])
	{
		// Loads a relative path with 7 trend colors and prints each one.
		String FileName="image/Color.inf";
		int tColorNum=7;

		ReadColorFile rCFS = new ReadColorFile(FileName,tColorNum);

		for(int i=0; i<tColorNum; i++)
		{
			System.out.println("  "+rCFS.trendColor[i]);
		}

	}
}
