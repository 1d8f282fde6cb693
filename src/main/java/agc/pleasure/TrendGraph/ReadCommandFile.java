/*
 * Reads three utility command names from a URL or, when the name is not a valid URL, from a local
 * file. Each field starts from its PropertyList default. The first three lines each hold
 * "name,value". The name is ignored, and the value replaces the capture, FFT and condition-search
 * commands in that order.
 */
package agc.pleasure.TrendGraph;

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

public class ReadCommandFile
{
	//各コマンドはユーティリティプログラムを起動する為に必要

	public String captureUtilityCommandName=PropertyList.captureUtilityCommandName;
	public String fftUtilityCommandName=PropertyList.fftUtilityCommandName;
	public String conditionSearchUtilityCommandName=PropertyList.conditionSearchUtilityCommandName;


	public ReadCommandFile(String fileName) {
		System.out.println("Load "+fileName);
		load(fileName);
	}

	private void load(String fileName) {
		try {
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


	private void load(InputStream dis) {
		try {
			InputStreamReader df = new InputStreamReader(dis);
			LineNumberReader br = new LineNumberReader(df);

			// The loop body runs at most once and ends in break. Any missing line or value returns
			// early, which keeps the earlier replacements and leaves the later fields at their
			// defaults. For example, a two-line file sets capture and FFT, while condition search
			// keeps its default.
			while(true)
			{
				StringTokenizer st;

				String lines = br.readLine();
				if(lines==null) return;
				// Only commas split the line, so "fft,run fft.exe" yields "run fft.exe". A value
				// containing a comma is cut at it, so "a,b,c" yields "b".
				st = new StringTokenizer(lines, ",");
				if( ! st.hasMoreTokens() ) return;
				st.nextToken(); //変数名を読み飛ばす

				if( st.hasMoreTokens() ){
					captureUtilityCommandName=st.nextToken();
				}
				else return;



				String lines2 = br.readLine();
				if(lines2==null) return;
				st = new StringTokenizer(lines2, ",");
				if( ! st.hasMoreTokens() ) return;
				st.nextToken(); //変数名を読み飛ばす

				if( st.hasMoreTokens() ){
					fftUtilityCommandName=st.nextToken();
				}
				else return;



				String lines3 = br.readLine();
				if(lines3==null) return;
				st = new StringTokenizer(lines3, ",");
				if( ! st.hasMoreTokens() ) return;
				st.nextToken(); //変数名を読み飛ばす

				if( st.hasMoreTokens() ){
					conditionSearchUtilityCommandName=st.nextToken();
				}
				else return;



				break;
			}

			df.close();
			br.close();

		} catch( IOException e ) {

			System.out.println("Color.inf File IOExeption error.");
			// Any IOException while reading exits the JVM with status 1.
			System.exit(1);
		}
	}

	public static void main(String args[])
	{

	}
}
