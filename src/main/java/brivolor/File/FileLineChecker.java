/*
 * Counts the lines of a text source given as a URL or a file path, and counts the tokens of its
 * first line, split on space, comma and tab. The constructor does the work at once, and the
 * results land in the public fields LineNum and FirstLineElementNo.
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
import java.util.StringTokenizer;

public  class FileLineChecker {

	/**
	 * Total line count after a load; the stream step sets it to -1 if reading fails.
	 */
	public int LineNum;
	/**
	 * Token count of the first line; it is never reset, so a second load adds to the earlier
	 * value.
	 */
	public int FirstLineElementNo;
	StringTokenizer st1;

	public FileLineChecker(String filename) {
		System.out.println("brivolor.File.FileLineChecker -->" + filename);
		load(filename);
	}

	public void load(String filename) {
		try {
			//まず,URL としてオープンしてみる.
			URL url = new URL(filename);

			URLConnection connection = url.openConnection();
			connection.setDoInput(true);
			InputStream istream = connection.getInputStream();
			load(istream); //InputStream から読み込むメソッドを呼ぶ.

			istream.close();
		} catch (MalformedURLException e) {

			//URL としてオープンできなかったら, ファイル名としてオープンしてみる.
			try {
				FileInputStream fistream = new FileInputStream(filename);
				load(fistream); //InputStream から読み込むメソッドを呼ぶ.

				fistream.close();
			} catch (FileNotFoundException e2) {
				System.err.println(e);
				System.out.println("File not found in File Line Checker.");
			} catch (IOException e2) {
				System.out.println("Read error in File Line Checker.");
			}

		} catch (IOException e) {
			System.err.println(e);
			System.out.println("Read error in File Line Checker.");
		}
	}

	/**
	 * The first line always counts as one. For example, lines "a b,c" and "d" give LineNum 2 and
	 * FirstLineElementNo 3, because "a b,c" splits into a, b and c.
	 */
	void load(InputStream istream) {
		try {

			InputStreamReader isreader = new InputStreamReader(istream);
			LineNumberReader lineno = new LineNumberReader(isreader);
			int count = 0;
			String line;

			line = lineno.readLine();
			st1 = new StringTokenizer(line," ,\t");
			while (st1.hasMoreTokens()) {
				FirstLineElementNo++;
				st1.nextToken();
			}
			count++;

			while ((line = lineno.readLine()) != null) {
				count++;
			}

			isreader.close();
			lineno.close();
			LineNum = count;
			System.out.println("This File has " + LineNum + " lines.");
			System.out.println("First Line has " + FirstLineElementNo + " words.");
		} catch (IOException e) {
			System.out.println("File Number Checker; Read Error");
			LineNum = -1;
		}
	}

	public static void main(String args[]) {
		// Any argument count other than zero or one does nothing.
		if (args.length == 0)
			System.out.println("FileName is null.");
		if (args.length == 1) {
			FileLineChecker fileLineChecker = new FileLineChecker(args[0]);
		}
	}
}
