/*
 * Reads up to six tag rows, each three tokens (tag, min, max), keeping min and max as text.
 * Entries start as empty strings and are filled one line at a time. Load errors are only printed,
 * so unfilled entries stay empty.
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

public class ReadTagInfoFile {

	public String Tag[];
	public String Min[];
	public String Max[];

	public ReadTagInfoFile(String FileName){//コンストラクタ
		// Fixed at six rows; row i comes from line i of the file.
		Tag=new String[6];
		Min=new String[6];
		Max=new String[6];

		// Unfilled rows then print as empty text instead of null.
		for (int i=0;i<6;i++){
			Tag[i]=new String("");
			Min[i]=new String("");
			Max[i]=new String("");
		}
		load(FileName);
	}

	//指定されたファイル名のファイルをロードする。
	public void load(String FileName){
		try
		{
			URL url=new URL(FileName);
			URLConnection urlc=url.openConnection();
			urlc.setDoInput(true);
			InputStream is=urlc.getInputStream();
			load(is);

			is.close();
		}
		catch ( MalformedURLException ex ) {
			try
			{
				FileInputStream is=new FileInputStream(FileName);
				load(is);
				is.close();
			}
			catch ( FileNotFoundException e ) {
				System.err.println(ex);
				System.out.println("in ReadTagInfoFile.");
			}
			catch ( IOException e ) {
				System.out.println("IOException in ReadTagInfoFile.");
			}
		}
		catch ( IOException ex ) {
			System.err.println(ex);
			System.out.println("in ReadTagInfoFile.");
		}
	}
	
	void load(InputStream is){
		try
		{
			InputStreamReader isr=new InputStreamReader(is);
			LineNumberReader lnr=new LineNumberReader(isr);
			 
			StringTokenizer st;
			String str;
			int i=0;
			str=lnr.readLine();

			while (str!=null){
				st=new StringTokenizer(str);
				// Reads tokens three at a time: a line with six tokens leaves only the second
				// triple in row i.
				while (st.hasMoreTokens()){
					Tag[i]=st.nextToken();
					Min[i]=st.nextToken();
					Max[i]=st.nextToken();
				}
				str=lnr.readLine();
				// Advances even for blank lines, so a blank line leaves its row empty and shifts
				// later rows down by one.
				i++;
			}
		}

		catch ( IOException e ) {
			System.out.println("in ReadTagInfoFile.");
		}
	}


	public static void main(String args[]) {

		// Loads a relative name that is not a valid URL, so it is read from the working directory.
		ReadTagInfoFile tif=new ReadTagInfoFile("group0");
		for (int j=0;j<6;j++){
			System.out.println(tif.Tag[j]+" "+tif.Min[j]+" "+tif.Max[j]);
	}
	}
}
