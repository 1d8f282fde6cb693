package com.lanlaren.apputil.io;

import com.lanlaren.apputil.D;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Serializable;

/**
Wraps PipedInputStream and PipedOutputStream to allow single bytes to be read.
Useful if more than one PipePair is needed in the same class
*/
public class PipePair implements Serializable {
	/**
	 * Holds a connected pair of pipes; writing and reading are expected to happen on different
	 * threads.
	 */
	final static boolean debug = true;
	PipedInputStream in;
	PipedOutputStream out;
	public PipePair() {
		try {
			in = new PipedInputStream();
			out = new PipedOutputStream();
			in.connect(out);
		} catch (IOException ioe) {
			// The checked exception is rethrown unchecked, so the constructor declares no
			// IOException.
			throw new RuntimeException(ioe.getMessage());
		}
	}
	/**
	*Writes one byte and flushes it; a broken pipe raises a RuntimeException.
	*/
	public void write(int oneByte) {
		try {
			out.write(oneByte);
			out.flush();
		} catch (IOException ioe) {
			D.b("Reporting from PipePair" + ioe);
			ioe.printStackTrace();
			throw new RuntimeException(ioe.getMessage());
		}
	}
	/**
	If a broken pipe exception is raised, then the user will likely determine
	if there was an error on the output write.
	*/
	public int read() {
		try {
			// Blocks until a byte is written; returns -1 once the writer has closed.
			int rval = in.read();
			return rval;
		} catch (IOException ioe) {
			D.b("Reporting from PipePair" + ioe);
			ioe.printStackTrace();
			throw new RuntimeException(ioe.getMessage());
		}
	}
}
