package std.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class make it easy to read binary files written in fortran,
 * where each record is enclosed by a line header and trailer (SOL / EOL).
 * If the first magic number is found byte-swapped, the stream is switched
 * to little endian.
 */
public class FortDataInputStream extends XPlafDataInputStream {
	/**
	 * -1 means no record is open; readSOL sets it and readEOL resets it, so calls must alternate.
	 */
	protected int currentLineHeader = -1;
	private static final boolean debugMode = false;
	protected int bigEndianMagic;

	/**
	 * If you do not need to check a magic number, then bigEndianMagic = 0.
	 *
	 * @param  in               Input stream to be cast into XPlafDataInputStream
	 * @param  bigEndianMagic   magic number expected as the first line header
	 * @exception  IOException  IO Errors
	 */
	public FortDataInputStream(InputStream in, int bigEndianMagic)
			throws IOException {
		this(new DataInputStream(in), bigEndianMagic);
	}

	/**
	 * If you do not need to check a magic number, then bigEndianMagic = 0.
	 *
	 * @param  in               Input stream to be cast into XPlafDataInputStream
	 * @param  bigEndianMagic   magic number expected as the first line header
	 * @exception  IOException  IO Errors
	 */
	public FortDataInputStream(DataInputStream in, int bigEndianMagic) throws IOException {
		super(in);
		this.bigEndianMagic = bigEndianMagic;
	}

	public int getCurrentSOL() {
		return getCurrentLineHeader();
	}

	/**
	 * return the current SOL, which is equal to the current data block size.
	 */
	public int getCurrentLineHeader() {
		return currentLineHeader;
	}

	/**
	 * magic number is not required.
	 *
	 * @exception  IOException  IO Errors
	 * @see FortDataInputStream#readSOL(int)
	 */
	public void readSOL() throws IOException {
		readSOL(0);
	}

	/**
	 * Read the line header. On the first call with a non-zero bigEndianMagic
	 * the header is checked against it to determine the byte order.
	 *
	 * @param  magic            expected line header, or 0 for no check
	 * @exception  IOException  IO Errors
	 */
	public void readSOL(int magic) throws IOException {
		if (currentLineHeader != -1) {
			throw new RuntimeException("Try to read SOL before reading EOL!");
		}
		// The magic check happens once, on the first header read; afterwards the detected byte
		// order is kept for every record.
		if (bigEndianMagic != 0) {
			currentLineHeader = tryRead(bigEndianMagic);
			bigEndianMagic = 0; // Off
		} else {
			currentLineHeader = in.readInt();
			if (littleEndian) {
				currentLineHeader = swap32(currentLineHeader);
			}
		}
		// A magic of 0 skips the check, so a header whose value is 0 can never be verified.
		if (magic != 0 && currentLineHeader != magic) {
			throw new RuntimeException("Unexpected line header " + Integer.toHexString(currentLineHeader) + " instead of " + Integer.toHexString(magic) + " !");
		}
		// The header value is the record's byte length; readEOL requires all of those bytes to be
		// consumed first.
		setCurrentLineBytes(currentLineHeader);
	}

	/**
	 * EOL handling
	 *
	 * @exception  IOException  IO Errors
	 */
	public void readEOL() throws IOException {
		// bytesRest counts unread bytes of the current record, so any partly read record is
		// reported with its offset.
		if (bytesRest != 0) {
			throw new IOException("Try to read EOL before the Line bytes " + currentLineBytes + "(rest=" + bytesRest + ") at offset " + currentOffset);
		}
		int eol = in.readInt();

		if (littleEndian) {
			eol = swap32(eol);
		}
		// Fortran writes the record length both before and after the data; a mismatch means the
		// stream is out of step.
		if (eol != currentLineHeader) {
			throw new IOException("Bad line trailer " + Integer.toHexString(eol));
		}
		currentLineHeader = -1;
	}

	/**
	 * try to read magic number, switching to little endian if it is byte-swapped.
	 *
	 * @param  magic            magic number
	 * @return                  actual int read
	 * @exception  IOException  IO Errors
	 */
	protected int tryRead(int magic) throws IOException {
		int n = in.readInt();
		int sw = 0;

		// If the value only matches after swapping its four bytes, the file was written little
		// endian, and all later reads swap too.
		if (n != magic) {
			sw = swap32(n);
			if (sw == magic) {
				setLittleEndian(true);
				n = sw;
			} else {
				throw new IOException("Bad magic number " + Integer.toHexString(n));
			}
		}
		return n;
	}

	/**
	 * close the stream. If EOL is not read, throw RuntimeException.
	 */
	public void close() throws IOException {
		if (currentLineHeader != -1) {
			throw new RuntimeException("Try to close before reading EOL!");
		}
		super.close();
	}
}
