/*
 * Writes one string and a line separator, either to a URL's output stream or, when the name is not
 * a valid URL, to a local file. The constructor performs the write at once.
 */
package agc.pleasure.TrendGraphApplet;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class StringToFile {
	public StringToFile(String file, String str) {
		send(file, str);
	}
	void send(String file, String str) {
		try {
			URL url = new URL(file);
			URLConnection urlc = url.openConnection();
			urlc.setDoOutput(true);
			OutputStream os = urlc.getOutputStream();
			send(os, str);
			os.close();
		} catch (MalformedURLException ex) {
			try {
				// FileOutputStream replaces any existing contents of the file.
				FileOutputStream os = new FileOutputStream(file);
				send(os, str);
				os.close();
			} catch (IOException e) {
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Leaves os open; each caller closes it after this returns.
	 */
	static void send(OutputStream os, String str) {
		PrintStream ps;
		ps = new PrintStream(os);
		ps.println(str);
	}
	public static void main(String args[]) {
		new StringToFile("test","This is a test.");
	}
}
