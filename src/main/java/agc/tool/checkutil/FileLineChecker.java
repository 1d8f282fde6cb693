/*
 * Counts the lines of a URL or local file and the tokens on its first line, keeping the results in
 * the public fields LineNum and FirstLineElementNo and printing both. load(String) first tries the
 * name as a URL. If the name is not a valid URL, it reads it as a local path. Both routes pass the
 * stream to load(InputStream), which does the counting.
 */
package agc.tool.checkutil;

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

public class FileLineChecker{
	public int LineNum = 0;
	public int FirstLineElementNo = 0;
	StringTokenizer tokenizer;
	public FileLineChecker(String CheckFileName){
		System.out.println("brivolor.File.FileLineChecker -->"+CheckFileName);
		load(CheckFileName);	
	}
	/**
	 * A name without a URL scheme, such as "data/a.csv", throws MalformedURLException and is then
	 * opened as a file; on any failure only messages are printed and the fields keep their values.
	 */
	public void load(String urlfilename) {
		try {
			URL url = new URL (urlfilename);
			URLConnection urlSource = url.openConnection();
			urlSource.setDoInput(true);
			InputStream in = urlSource.getInputStream();
			load(in);
			in.close();
		} catch (MalformedURLException uo) {
			// not a URL: fall back to a local file path
			try{
				FileInputStream in = new FileInputStream(urlfilename);
				load(in);
				in.close();
			}catch( FileNotFoundException fo){
				System.err.println(uo);
				String msg = "File not found" + " in File Line Checker.";
				System.out.println(msg);
			}catch( IOException io){
				System.out.println("Read error in File Line Checker.");
			}
		}catch (IOException mo) {
			System.err.println(mo);
			System.out.println("Read error in File Line Checker.");
		}
	}
	void load(InputStream in){
		try {
			InputStreamReader i = new InputStreamReader(in);
			LineNumberReader r = new LineNumberReader(i);
			int LineNo = 0;
			String lineBuf;
	
			lineBuf = r.readLine();
			if(lineBuf != null){
				// Space, comma and tab are all delimiters, and runs of them count as one, so "a,
				// b\tc" gives 3 tokens.
				tokenizer = new StringTokenizer(lineBuf," ,\t");
				while(tokenizer.hasMoreTokens()){
					FirstLineElementNo++;
					tokenizer.nextToken();
				}
				LineNo++;
			}
			// Only the remaining lines are counted here, so an empty stream leaves LineNo at 0.
			while ((lineBuf = r.readLine()) != null) {
					LineNo++;
			}

			i.close();
			r.close();
			LineNum = LineNo;
			System.out.println("This File has "+LineNum+" lines.");
			System.out.println("First Line has "+FirstLineElementNo+" words.");

		} catch (IOException e) {
			System.out.println("File Number Checker; Read Error");
			// -1 marks a read failure, which separates it from the 0 of an empty file.
			LineNum = -1;
		}
	}

	/**
	 * With no arguments only a message is printed; with two or more arguments nothing happens.
	 */
	public static void main(String args[]){
		if(args.length == 0){
			System.out.println("FileName is null.");
		}
		if(args.length == 1){
			FileLineChecker um = new FileLineChecker(args[0]);
		}
	}
}
