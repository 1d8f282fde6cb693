package std.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class writes binary data in Fortran format.
 */
public class FortDataOutputStream extends XPlafDataOutputStream {
	/**
	 * -1 marks that no record is open; writeSOL refuses to start a new one until writeEOL is
	 * called.
	 */
	int currentLineHeader = -1;

	/**
	 * construct it with output byte order.
	 *
	 * @param  o                OutputStream.
	 * @param  littleEndian     true if the output stream is little endian
	 * @exception  IOException  IO Errors
	 */
	public FortDataOutputStream(OutputStream o, boolean littleEndian)
				throws IOException {
		super(o, littleEndian);
	}

	public FortDataOutputStream(DataOutputStream o, boolean littleEndian)
				throws IOException {
		super(o, littleEndian);
	}

	/**
	 * s must be the exact byte count of the data written before writeEOL, because readers check it
	 * against the trailer.
	 */
	public void writeSOL(int s) throws IOException {
		if (currentLineHeader != -1) {
			throw new RuntimeException("Try to write SOL without writing EOL!");
		}
		currentLineHeader = s;
		writeInt(currentLineHeader);
	}

	public void writeEOL() throws IOException {
		// The trailer repeats the header value; calling it without writeSOL writes -1.
		writeInt(currentLineHeader);
		currentLineHeader = -1;
	}

	public void close() throws IOException {
		if (currentLineHeader != -1) {
			throw new RuntimeException("Try to close without writing EOL!");
		}
		super.close();
	}
}
