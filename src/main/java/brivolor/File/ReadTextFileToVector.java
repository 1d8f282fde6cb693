/*
 * Reads a text source, named by a URL or else by a file path, into the public Vector vect as one
 * String per line, with line terminators removed. AddStringToFile uses it to keep a file's
 * contents before that file is rewritten.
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
import java.util.Vector;

public class ReadTextFileToVector {
	public Vector vect = new Vector();
	/**
	 * This form leaves vect empty until load is called.
	 */
	public ReadTextFileToVector(){
	}

	public ReadTextFileToVector(String filename) {
		load(filename);
	}

	/**
	 * Only a MalformedURLException leads to the file fallback; an I/O error on a well-formed URL
	 * just prints a message and leaves vect as it was.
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
		InputStreamReader isreader = new InputStreamReader(istream);
		LineNumberReader  lineno = new LineNumberReader(isreader);
		try{
			int count = 0;
	   		String line;
			// Cleared first so that each load replaces the earlier lines; if reading fails
			// partway, vect keeps the lines read so far.
			vect.removeAllElements();
	   		while ((line = lineno.readLine()) != null){
				vect.addElement(line);
	   		}
			lineno.close();
		} catch (IOException e){
			System.out.println("IOException in brivolor.File.ReadTextFileToString.");
		}
	}

	public static void main(String args[]){
		ReadTextFileToVector readtextfiletoString = new ReadTextFileToVector(args[0]);
		System.out.println(""+readtextfiletoString.vect.size()+"行のデータがあります。");
	}
}
