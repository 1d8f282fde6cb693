/*
 * Loads the tag min/max table by first treating the name as a URL and, if it is not a valid URL,
 * opening it as a local file. The stream's first line is skipped. Each later line holds four
 * whitespace-separated tokens: tag, Koumoku, min and max. Results go into fixed arrays of 300
 * rows, and DataNum gives the number of rows filled.
 */
package agc.pleasure.TrendGraphApplet;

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

public class ReadMinMaxFile {

	/**
	 * Capacity of the table; all four arrays hold at most this many rows.
	 */
	int MaxNum=300;
	public String Tag[]=new String[MaxNum];
	public String Koumoku[]=new String[MaxNum];
	public double Min[]=new double[MaxNum];
	public double Max[]=new double[MaxNum];
	public int DataNum;

	public ReadMinMaxFile(String FileName){
		System.out.println("Load "+FileName);
		load(FileName);
	}

	public void load(String FileName){
		try
		{
			// A successful open takes the URL path and skips the file fallback.
			URL url=new URL(FileName);
			URLConnection urlc=url.openConnection();
			urlc.setDoInput(true);
			InputStream is=urlc.getInputStream();
			load(is);

			is.close();
			return;
		}
		catch ( MalformedURLException ex ) {
			try
			{
				// Reached only for names that are not valid URLs, such as plain paths.
				FileInputStream is=new FileInputStream(FileName);
				load(is);
				is.close();
				return;
			}
			catch ( FileNotFoundException e ) {
				System.err.println(ex);
				System.out.println("File not found.");
				return;
			}
			catch ( IOException e ) {
				System.out.println("Read error");
				return;
			}
		}
		catch ( IOException ex ) {
			System.err.println(ex);
			System.out.println("Read error");
			return;
			}
	
	}

	void load(InputStream is){
		try
		{
			InputStreamReader isr=new InputStreamReader(is);
			LineNumberReader lnr=new LineNumberReader(isr);

			// The first line is treated as a header and discarded.
			lnr.readLine();
			String str;
			StringTokenizer st;

			int i=0;

			while ((str=lnr.readLine())!=null){
				st=new StringTokenizer(str);
				Tag[i]=st.nextToken();
				Koumoku[i]=st.nextToken();
				// Parsed as float and then widened, so values keep only float precision.
				Min[i]=Float.valueOf(st.nextToken()).doubleValue();
				Max[i]=Float.valueOf(st.nextToken()).doubleValue();
				i++;
			}
			// Counts data lines read; a file with only a header gives 0.
			DataNum=i;		
			System.out.println("\t\t"+DataNum+" MinMaxData is reading.");
			isr.close();
			lnr.close();
			return;

		}
		catch ( IOException e ) {
			System.out.println("System.inf can not read");
			// A read error ends the whole JVM, not just this load.
			System.exit(1);
			return;
		}
	}


	public static void main(String args[]) {
		if(args.length == 0 ) {
			System.out.println("FileName is null.");
			return;
		}
		new ReadMinMaxFile(args[0]);

	}
}
