/*
 * Opens a named source or target as a byte stream: a local path, a URL, a classpath resource, or
 * standard input or output for "-". It adds GZIP wrapping when the name ends in .gz. Each
 * constructor picks input or output by whether the mode contains r or w. Callers then take the raw
 * stream with in() or out(), or a reader or writer that uses an optional encoding. pathname also
 * serves as the open flag: close() clears it, after which in(), out(), getPath() and another
 * close() fail. The last line reader obtained supplies line numbers for error messages.
 */
package std.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import std.basic.Msg;

/**
 * Generalized input/output file opener. This works also for URL.
 */
public class Fopen {
	/**
	 * Set by each open path and cleared by close(); check() treats null as closed.
	 */
	String pathname;
	/** input stream */
	InputStream input;
	/** output stream */
	OutputStream output;
	/**
	 * Set only when reading standard input, so close() leaves System.in open; close() clears it
	 * again.
	 */
	boolean closeNotNeeded;
	String encoding;
	LineNumberReader lineNumberReader;
	PrintWriter printWriter;
	boolean gzipCompress =false;

	/** open file or URL.
	@param url either filename or URL.
	@param mode   r for input, w for output.
	*/
	public Fopen(String url, String mode)
		throws IOException {
		if (url == null || mode == null)
			throw new IllegalArgumentException("url=" + url + ",mode=" + mode);

		gzipCompress = isGZIPCompressed(url);

		// The mode is matched by substring with r tested first, so a mode such as "rw" opens for
		// reading.
		if (mode.indexOf("r") != -1) {
			if (url.startsWith("resource:")) {
				openResourceInput(url);
			} else if (url.startsWith("file:")) {
				openFileInput(url.substring("file:".length()));
			} else {
				// Names with a known protocol open as URLs. A bare path such as data/a.txt has no
				// protocol, so the URL constructor throws and the name opens as a local file.
				try {
					openInput(new URL(url), url);
				} catch (MalformedURLException ie) {
					openFileInput(url);
				}
			}
		} else if (mode.indexOf("w") != -1) {
			if (url.startsWith("resource://")) {
				throw new IOException("Resource writing is not supported: " + url);
			}
			try {
				openOutput(new URL(url), url);
			} catch (MalformedURLException ie) {
				openFileOutput(url);
			}
		} else {
			throw new IllegalArgumentException(
				mode + " is not either -r or -w !");
		}
	}


	/** open file
	@param mode   r for input, w for output.
	*/
	public Fopen(File file, String mode) throws IOException {
		// Unlike the String constructor, the file streams here are buffered and "-" has no special
		// meaning.
		gzipCompress = isGZIPCompressed(file);

		if (mode.indexOf("r") != -1) {
			pathname = file.getPath();
			if(gzipCompress) {
				input = new BufferedInputStream(new GZIPInputStream(new FileInputStream(file)));
			} else {
				input = new BufferedInputStream(new FileInputStream(file));
			}
			Msg.infoln("Reading " + pathname);
		} else if (mode.indexOf("w") != -1) {
			pathname = file.getPath();
			if(gzipCompress) {
				output = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file)));
			} else {
				output = new BufferedOutputStream(new FileOutputStream(file));
			}
			Msg.infoln("Writing " + pathname);
		} else {
			throw new IllegalArgumentException(
				mode + " is not either -r or -w !");
		}
	}


	/** open URL.
	@param mode   r for input, w for output.
	*/
	public Fopen(URL url, String mode) throws IOException {
		gzipCompress = isGZIPCompressed(url);

		if (mode.indexOf("r") != -1) {
			openInput(url, url.getFile());
		} else if (mode.indexOf("w") != -1) {
			openOutput(url, url.getFile());
		} else {
			throw new IllegalArgumentException(
				mode + " is not either -r or -w !");
		}
	}
	
	static boolean isGZIPCompressed(URL url) {
		return isGZIPCompressed(url.getFile());
	}

	static boolean isGZIPCompressed(File file) {
		return isGZIPCompressed(file.getPath());
	}

	/**
	 * Only the exact suffixes .gz and .GZ count, so a name ending in .Gz is handled as
	 * uncompressed.
	 */
	static boolean isGZIPCompressed(String path) {
		return ( path.endsWith(".gz") || path.endsWith(".GZ") );		
	}

	/** return input stream */
	public InputStream in() {
		check();
		if (input == null)
			throw new RuntimeException("in() method called to output Fopen object!");
		return input;
	}
	/** return output stream */
	public OutputStream out() {
		check();
		if (output == null)
			throw new RuntimeException("out() method called to input Fopen object!");
		return output;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	public String getEncoding() {
		return encoding;
	}
	public Reader getReader() throws IOException {
		// An encoding is used only if it is longer than one character; otherwise the platform
		// default charset applies.
		if (encoding != null && encoding.length() > 1) {
			return new InputStreamReader(in(), encoding);
		} else {
			return new InputStreamReader(in());
		}
	}
	public Writer getWriter() throws IOException {
		if (encoding != null && encoding.length() > 1) {
			return new OutputStreamWriter(out(), encoding);
		} else {
			return new OutputStreamWriter(out());
		}
	}
	public LineNumberReader getLineNumberReader() throws IOException {
		// Each call wraps the same stream anew. It replaces the stored reader from which
		// getLocationString and handleException take line numbers.
		lineNumberReader = new LineNumberReader(getReader());
		return lineNumberReader;
	}
	
	public PrintWriter getPrintWriter() throws IOException {
		// Kept so that close() closes this writer, flushing its buffered text, in place of the raw
		// stream.
		printWriter = new PrintWriter(getWriter());
		return printWriter;
	}

	/** Get full path name */
	public String getPath() {
		check();
		return pathname;
	}

	/**
	 * Standard input is not closed here, and a PrintWriter, when one was made, is closed in place
	 * of the raw streams. Clearing pathname makes any later close() throw through check().
	 */
	public void close() throws IOException {
		check();
		if (closeNotNeeded) {
			closeNotNeeded = false;
		} else if (printWriter != null) {
			printWriter.close();
		} else {
			if (input != null)
				input.close();
			if (output != null)
				output.close();
		}
		pathname = null;
	}

	void check() {
		if (pathname == null)
			throw new RuntimeException(
				" try to operate on already closed Fopen object!");
	}

	void openInput(URL url, String name) throws IOException {
		if (gzipCompress) {
			input = new GZIPInputStream(url.openStream());
		} else {
			input = url.openStream();
		}
		// The caller's name, not the URL's file part, becomes pathname, so the string is logged
		// and reported as the caller gave it.
		this.pathname = name;
		Msg.infoln("Reading " + pathname);
	}

	void openOutput(URL url, String name) throws IOException {
		URLConnection cons = url.openConnection();
		if (gzipCompress) {
			output = new GZIPOutputStream(cons.getOutputStream());
		} else {
			output = cons.getOutputStream();
		}
		pathname = url.getFile();
		Msg.infoln("Writing " + pathname);
	}

	void openFileInput(String pathname) throws IOException {
		// "-" selects standard input, which is reported under the label -STDIN-.
		if (pathname.equals("-")) {
			input = System.in;
			this.pathname = "-STDIN-";
			closeNotNeeded = true;
		} else {
			if (gzipCompress) {
				input = new GZIPInputStream(new FileInputStream(pathname));
			} else {
				input = new FileInputStream(pathname);
			}
			this.pathname = pathname;
		}
		Msg.infoln("Reading " + this.pathname);
	}

	void openFileOutput(String pathname) throws IOException {
		// "-" selects standard output, which is reported as -STDOUT-.
		if (pathname.equals("-")) {
			output = System.out;
			this.pathname = "-STDOUT-";
		} else {
			if (gzipCompress) {
				output = new GZIPOutputStream(new FileOutputStream(pathname));
			} else {
				output = new FileOutputStream(pathname);
			}
			this.pathname = pathname;
		}
		Msg.infoln("Writing " + this.pathname);
	}
	
	/**
	 * Length of the "resource:" prefix, nine characters.
	 */
	static final int HEADLEN = "resource:".length();
	void openResourceInput(String pathname) throws IOException {
		this.pathname = pathname;
		String resourceName = pathname.substring(HEADLEN);
		if (resourceName.startsWith("//")) {
			resourceName = resourceName.substring(1);
		}
		InputStream in =  getClass().getResourceAsStream(resourceName);
		if (in == null) {
			throw new IOException("No such resource:" + resourceName);
		}
		this.input = in;
	}

	//
	// Location
	//
	public static String getLocationString(String path, LineNumberReader lread) {
		if (lread == null) {
			return path + "(Bin file)";
		} else {
			return path + "(Line " + lread.getLineNumber() + ")";
		}
	}

	/** return location */
	public String getLocationString() {
		if (lineNumberReader != null) {
			return getLocationString(pathname, lineNumberReader);
		} else {
			return pathname;
		}
	}

	/**
	* Wrap another Exception to IOException with the line number at which the
	* exception occurs.
	*/
	public IOException handleException(Exception e) {
		return handleException(e, pathname, lineNumberReader);
	}

	/** 
	* Wrap another Exception to IOException with the line number at which the
	* exception occurs.
	*/
	public static IOException handleException(
		Exception e, String path, LineNumberReader lread) {
		return new IOException(
			getLocationString(path, lread)
			+ ":" + e.getMessage());
	}

	/**
	 * Return file contents as a text
	 */
	public String readText() throws IOException {
		// Getting the line reader here also makes later error messages report its line. Each line
		// gets "\n" appended, so an empty source yields an empty string and CRLF endings come back
		// as "\n".
		LineNumberReader dis =  getLineNumberReader();
		String line;
		String text = "";
		try {
			while ((line = dis.readLine()) != null) {
				text += line + "\n";
			}
		} catch (IOException e) {
			throw handleException(e);
		}
		return text;
	}
}
