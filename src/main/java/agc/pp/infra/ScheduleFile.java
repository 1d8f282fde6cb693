/*
 * Holds one day's scheduled items as key=value strings and reads and writes them in a plain line
 * format. Text uses the SJIS charset rather than the escaped Latin-1 form of Properties' own
 * format.
 */
package agc.pp.infra;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import std.basic.Msg;

public class ScheduleFile
	extends Properties {
	static final long serialVersionUID = -3649717860795058647L;
	public static String defaultFileName = "scheduled-items.prop";
	public static String encoding = "SJIS";
	public ScheduleFile() {
		super();
	}
	/**
	 * A missing file leaves the set empty without warning, while other read errors are reported.
	 */
	public ScheduleFile(File dir) {
		super();
		try {
			load(dir);
		}
		catch(FileNotFoundException ex) {
		}
		catch(IOException ex) {
			Msg.warnln(ex);
		}
	}
	public void load(File dir) 
		throws IOException {
		load(dir, defaultFileName);
	}
	public void load(File dir, String fileName) 
		throws IOException {
		File f = new File(dir, fileName);
		InputStream is = new BufferedInputStream(
			new FileInputStream(f));
		load(is);
		is.close();
		
	}
	/**
	 * Replaces the inherited parser. Lines starting with "#" are skipped, and the key is the text
	 * before the first "=", so "a=b=c" stores key "a" with value "b=c". Lines with no "=" or an
	 * empty key are dropped.
	 */
	public void load(InputStream is) 
		throws IOException {
				
		LineNumberReader r 
	    	 = new LineNumberReader(
	    		new InputStreamReader(is, encoding));
	    String line;
	    while((line = r.readLine()) != null) {
	    	String line2 = line.trim();
	    	if (line2.startsWith("#")) {
	    		continue;
	    	}
	    	final String key = "=";
	    	int keyPos = line2.indexOf(key);
	    	if (keyPos >= 1) {
	    		String keyName = line2.substring(0, keyPos).trim();
	    		String value = line2.substring(keyPos + 1).trim();
	    		put(keyName, value);
	    	}
	    }
	}
	
	public void save(File dir) 
		throws IOException {
		save(dir, defaultFileName);
	}
	public void save(File dir, String fileName) 
		throws IOException {
		File f = new File(dir, fileName);
		OutputStream os = new BufferedOutputStream(
				new FileOutputStream(f));
		save(os, "ScheduleItem");
		os.close();
		
	}
	/**
	 * Writes the header as a comment line, then one key=value line per entry with no escaping, in
	 * hash order. Encoding errors are printed rather than thrown, and the stream is flushed but
	 * not closed.
	 */
	public void save(OutputStream os, String header) {
		try {
			PrintWriter p 
					= new PrintWriter(new OutputStreamWriter(os, encoding));
			p.println("# " + header);
			Enumeration enum_ = keys();
			while (enum_.hasMoreElements()) {
				String keyName = (String)enum_.nextElement();
				String value = getProperty(keyName);
				p.println(keyName+"="+value);
			}
			p.flush();
		}
		catch(IOException ex) {
			ex.printStackTrace();
		}
		
	}
}
