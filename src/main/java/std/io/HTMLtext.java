/*
 * Copies HTML through HTMLStdInputStream, which upper-cases text inside tags except within
 * double-quoted strings. It works either between two files, with progress messages, or between two
 * streams.
 */
package std.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import std.basic.Msg;

/**
 * Converts HTML text through HTMLStdInputStream.
 */
public class HTMLtext {
	protected static int BUFSZ = 4096;

	/**
	 * converts an html file.
	 *
	 * @param  dst              output file
	 * @param  src              input file
	 * @exception  IOException  IO Errors
	 */
	public final static void reformat(File dst, File src) throws IOException {
		Msg.infoln("Conversion " + src.getName() + " > " + dst.getName() + " started");
		Msg.infoln((src.length() / 1024) + " K Bytes to read");

		// Both streams are buffered because reformat moves one byte per call.
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(src));
		FilterOutputStream bos =  new BufferedOutputStream(new FileOutputStream(dst));

		reformat(bos, bis);
		bis.close();
		bos.close();
		Msg.infoln("Conversion successful!");
	}

	/**
	 * Reads one filtered byte at a time until -1, so a CR followed by LF comes out as the CR
	 * alone. The caller owns dst and closes it.
	 */
	public final static void reformat(OutputStream dst, InputStream src) throws IOException {
		int ch;
		final FilterInputStream fis = new HTMLStdInputStream(src);

		while((ch = fis.read()) != -1)
				dst.write(ch);
	}
}
