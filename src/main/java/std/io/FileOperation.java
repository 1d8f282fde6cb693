/*
 * Copies bytes between files or between streams through a fixed 4 KB buffer.
 */
package std.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import std.basic.Msg;

/**
 * Some file operations.
 */
public class FileOperation {
	public static final int BUFFER_SIZE = 1024*4;

	/** Copy file */
	public static final void copy(File inf, File outf)
		throws IOException {
		Msg.infoln("Copy " + inf.getPath() +" -> " + outf.getPath());
		FileInputStream in = new FileInputStream(inf);
		FileOutputStream out = new FileOutputStream(outf);
		// The stream copy leaves closing to the caller, so both files are closed here once it
		// returns.
		copy(in, out);
		in.close();
		out.close();
	}
	
	/** Copy stream */
	public static final void copy(InputStream in, OutputStream out)
		throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		int read;
		// A read may return fewer bytes than the buffer holds. Only the count actually read is
		// written, until -1 signals the end of input.
		while ((read = in.read(buf, 0, buf.length)) != -1) {
			out.write(buf, 0, read);
		}
	}
}
