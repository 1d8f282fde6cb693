/*
 * Reads a whole text source, named by a URL or else by a file path, into the public string allstr,
 * with "\n" after each line. A failure to open prints a message and leaves allstr as it was; a
 * failure partway through keeps the lines read so far.
 */
package brivolor.File;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ReadTextFileToString {
	public String allstr = new String();

	public ReadTextFileToString(String filename) {
		load(filename);
	}

	/**
	 * An I/O failure on a well-formed URL goes to the last handler and gets no fallback to a file.
	 */
	public void load(String filename) {
		try {
			//まず,URL としてオープンしてみる.
			URL url = new URL(filename);
			URLConnection connection = url.openConnection();
			connection.setDoInput(true);
			InputStream istream = connection.getInputStream();
			load(istream);
			istream.close();
		} catch (MalformedURLException e) {
			//URL としてオープンできなかったら, ファイル名としてオープンしてみる.
			try {
				FileInputStream fistream = new FileInputStream(filename);
				load(fistream);
				fistream.close();
			} catch (FileNotFoundException e2) {
				System.err.println(e);
				System.out.println("in ReadTagInfoFile.");
			} catch (IOException e2) {
				System.out.println("IOException in ReadTagInfoFile.");
			}
		} catch (IOException e) {
			System.err.println(e);
			System.out.println("in ReadTagInfoFile.");
		}
	}
	void load(InputStream istream){
		try{
			InputStreamReader isreader = new InputStreamReader(istream);
			LineNumberReader  lineno = new LineNumberReader(isreader);
			int count = 0;
    			String line;

			// Reset so that a second load replaces the text instead of adding to it; every line,
			// the last included, gets a newline, so lines "a" and "b" give "a\nb\n".
			allstr = "";
   			line = lineno.readLine();
  			while (line != null){
				allstr = allstr + line + "\n";
   				line = lineno.readLine();
				count++;
  			}
		} catch (IOException e){
			System.out.println("IOException in brivolor.File.ReadTextFileToString.");
		}
	}

	public static void main(String args[]){
		ReadTextFileToString readtextfiletoString = new ReadTextFileToString(args[0]);
		System.out.println(readtextfiletoString.allstr);
	}
}
