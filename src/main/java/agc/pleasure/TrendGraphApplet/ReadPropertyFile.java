/*
 * Reads four paths from a property source, using the same URL-then-local-file fallback as
 * ReadMinMaxFile. Lines are taken by position: data directory, min/max file name, time info file
 * name, tag info directory. From each line the first token is dropped and the second is kept. If
 * the file cannot be opened, all four fields stay null.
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

public class ReadPropertyFile {

	public String DataDirectory;
	public String MinMaxFileName;
	public String TimeInfoFileName;
	public String TagInfoDirectory;

	public ReadPropertyFile(String FileName){
		System.out.println("Load "+FileName);
		load(FileName);
	}


	private void load(String FileName){
		try
		{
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

	private void load(InputStream is){
		try
		{
			InputStreamReader isr=new InputStreamReader(is);
			LineNumberReader lnr=new LineNumberReader(isr);

			String str1,str2,str3,str4;
	
			// Meaning comes only from line order; any label in the first token is ignored.
			str1=lnr.readLine();
			str2=lnr.readLine();
			str3=lnr.readLine();
			str4=lnr.readLine();

			StringTokenizer st;
			st=new StringTokenizer(str1);
			// Drops the first token: a line "name value" stores "value". Extra tokens after the
			// second are ignored.
			st.nextToken();
			DataDirectory=st.nextToken();

			st=new StringTokenizer(str2);
			st.nextToken();
			MinMaxFileName=st.nextToken();

			st=new StringTokenizer(str3);
			st.nextToken();
			TimeInfoFileName=st.nextToken();

			st=new StringTokenizer(str4);
			st.nextToken();
			TagInfoDirectory=st.nextToken();
	
			isr.close();
			lnr.close();
			return;
		}
		catch ( IOException e ) {
			System.out.println("System.inf can not read");
			// A read error ends the whole JVM.
			System.exit(1);
			return;
		}
	}


	public static void main(String args[]) {
		if(args.length == 0 ) {
			System.out.println("FileName is null.");
			return;
		}
		new ReadPropertyFile(args[0]);

	}
}
