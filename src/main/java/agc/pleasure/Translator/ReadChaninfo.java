/*
 * Reads a channel table from a URL or, when the name does not parse as a URL, from a local file
 * path, and fills four parallel public arrays with one entry per channel. The constructor loads at
 * once: load(String) picks the source and passes the stream to load(InputStream), which does the
 * parsing. After construction, DataNum is the length of every array. main prints each row as
 * comma-separated text.
 */
package agc.pleasure.Translator;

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

public class ReadChaninfo {

	/**
	 * Tag, Koumoku, Min and Max are parallel: index i in each array describes the same row of the
	 * table.
	 */
	public String Tag[];
	public String Koumoku[];
	public double Min[];
	public double Max[];

	/**
	 * Stays 0, with the arrays left null, if the source cannot be opened, so callers looping to
	 * DataNum then see no rows.
	 */
	public int DataNum;

	public ReadChaninfo(String FileName) {
		System.out.println("Load " + FileName);
		load(FileName);
	}

	public void load(String fileName) {
		try {
			// A plain path such as "chan.inf" has no protocol, so this throws
			// MalformedURLException and control moves to the local-file branch.
			URL url = new URL(fileName);
			URLConnection connect = url.openConnection();
			connect.setDoInput(true);
			InputStream is = connect.getInputStream();
			load(is);
			is.close();
		} catch (MalformedURLException e) {
			// not a URL: read it as a local file
			try {
				FileInputStream fis = new FileInputStream(fileName);
				load(fis);
				fis.close();
			} catch (FileNotFoundException b) {
				System.err.println(e);
				System.out.println("File not found.");
			} catch (IOException b) {
				System.out.println("Read error");
			}
		} catch (IOException e) {
			System.err.println(e);
			System.out.println("Read error");
		}
	}

	void load(InputStream is) {
		try {
			InputStreamReader isr = new InputStreamReader(is);
			LineNumberReader lnr = new LineNumberReader(isr);

			// skip the three header lines; the fourth holds the number of channels
			lnr.readLine();
			lnr.readLine();
			lnr.readLine();
			String ftext = lnr.readLine();

			StringTokenizer ft2 = new StringTokenizer(ftext);
			// The first whitespace-separated token of the fourth line is the row count; a
			// non-numeric token throws NumberFormatException, which the IOException handler does
			// not catch.
			DataNum = Integer.parseInt(ft2.nextToken());

			Tag = new String[DataNum];
			Koumoku = new String[DataNum];
			Min = new double[DataNum];
			Max = new double[DataNum];

			for (int i = 0; i < DataNum; i++) {
				ftext = lnr.readLine();
				// Rows split on tabs and commas: token 1 is the tag, token 3 is Koumoku, tokens 2
				// and 4 to 7 are skipped, and token 8 holds the range.
				StringTokenizer st = new StringTokenizer(ftext,
						"\t,");
				Tag[i] = st.nextToken();
				st.nextToken();
				Koumoku[i] = st.nextToken();
				st.nextToken();
				st.nextToken();
				st.nextToken();
				st.nextToken();

				String maxminString = st.nextToken();
				// Because the outer split already removed commas and tabs, this splits the range
				// on slash or space: "0/100" gives Min 0.0 and Max 100.0.
				StringTokenizer minmax = new StringTokenizer(maxminString,
																										 "/ ,");
				// Parsed as a float and then widened, so the stored value carries float precision:
				// "0.1" becomes 0.10000000149011612.
				Min[i] = Float.valueOf(minmax.nextToken()).doubleValue();
				Max[i] = Float.valueOf(minmax.nextToken()).doubleValue();
			}
			isr.close(); lnr.close();
			System.out.println("ChaninfoFile read.");
		} catch (IOException e) {
			System.out.println("System.inf can not read");
			// Any read failure while parsing ends the whole JVM with status 1.
			System.exit(1);
		}
	}

    /**
     * Needs the table's URL or path as the first argument.
     */
    public static void main(String arg[]) {
	if(arg.length == 0) {
	    System.out.println("FileName is null.");
	    return;
	}
	ReadChaninfo rci = new ReadChaninfo(arg[0]);
	for(int i=0; i<rci.DataNum; i++) {
	    System.out.println(rci.Tag[i]+","+rci.Koumoku[i]+","+rci.Min[i]+","+rci.Max[i]);
	}
    }

}
