/*
 * Reads a tag list from CSV text, given as a URL or a file path, into the public tag array.
 * load(String) first treats the name as a URL, and only a MalformedURLException makes it open the
 * name as a local file. Both routes pass the stream to the private load, which skips the header
 * line and keeps the first field of each later line. Read errors show an error dialog and print to
 * stderr.
 */
package agc.tool.csvToDB;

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
import java.util.Vector;

import javax.swing.JOptionPane;

public class TaglistFileLoader {
	public String[] tag;
	/**
	 * Constructor for TaglistFileLoader.
	 */
	public TaglistFileLoader() {
		super();
	}
	/**
	 * Constructor for TaglistFileLoader.
	 * @param fn Taglist file name (filepath or URL)
	 */
	public TaglistFileLoader(String fn) {
		super();
		this.load(fn);
	}
	/**
	 * Read file
	 */
	public void load(String fn) {
		try {
			// A Windows path such as the one in main has an unknown protocol, so this throws
			// MalformedURLException and the file branch below handles it.
			URL url = new URL(fn);
			URLConnection conn = url.openConnection();
			conn.setDoInput(true);
			InputStream ins = conn.getInputStream();
			this.load(ins);
			ins.close();
		} catch(MalformedURLException e) {
			try {
				FileInputStream ins = new FileInputStream(fn);
				this.load(ins);
				ins.close();
			} catch(FileNotFoundException e2) {
				JOptionPane.showMessageDialog(null, "File Read Error", "Error", JOptionPane.ERROR_MESSAGE);
				System.err.println(e2);
			} catch(IOException e2) {
				JOptionPane.showMessageDialog(null, "File Read Error", "Error", JOptionPane.ERROR_MESSAGE);
				System.err.println(e2);
			}
		} catch(IOException e) {
			JOptionPane.showMessageDialog(null, "File Read Error", "Error", JOptionPane.ERROR_MESSAGE);
			System.err.println(e);
		}
	}
	/**
	 * Shared across loads and cleared at the start of each one.
	 */
	Vector vector = new Vector();
	private void load(InputStream ins) {
		vector.removeAllElements();
		try {
			InputStreamReader isr = new InputStreamReader(ins);
			LineNumberReader reader = new LineNumberReader(isr);
			String line;
			reader.readLine();	//先頭のヘッダ行を読み飛ばす。
			while((line=reader.readLine())!=null) {//Load data
				// Commas and double quotes are both delimiters and runs of them merge, so
				// "TAG01","desc" gives TAG01, and ,x gives x rather than an empty field.
				StringTokenizer st = new StringTokenizer(line, ",\"");
				if(st.hasMoreTokens()) {
					String w = st.nextToken().trim();
					if(w.equals("")) continue;
					vector.addElement(w);
				}
			}
			// A file with only a header, or an empty one, gives a zero-length array.
			tag = new String[vector.size()];
			for(int j=0 ; j<tag.length ; ++j) {
				tag[j] = (String) vector.elementAt(j);
			}
			System.out.println("TagNumber=" + tag.length);
			isr.close();
			reader.close();
		} catch(IOException e) {
			JOptionPane.showMessageDialog(null, "File Read Error", "Error", JOptionPane.ERROR_MESSAGE);
			System.err.println(e);
		}
	}
	public static void main(String[] args) {
		new TaglistFileLoader("c:\\tag.csv");
	}
}
