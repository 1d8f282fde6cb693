/*
 * Turns a text file of hex digit pairs into bytes, one output byte per pair, and logs progress to
 * standard error.
 */
package std.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * decodes a text file of hexadecimal digit pairs (0-9, A-F) into binary data.
 */
public class Kbinary {
	/**
	 * decodes the file src into the file dst.
	 */
	public final static void decode(File dst, File src)
			throws IOException {
		System.err.println("Conversion " + src.getName() + " > " + dst.getName() + " started");
		System.err.println((src.length() / 1024) + " K Bytes to read");
		DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(src)));
		DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dst)));

		decode(dos, dis, src.length());
		dis.close();
		dos.close();
		System.err.println("Conversion successful!");
	}

	public final static void decode(DataOutputStream dos,
			DataInputStream dis, long flen)
			throws IOException {
		// Only whole pairs are read: a 7-byte file gives lim 3, and its last byte is left unread.
		long lim = flen / 2;

		for (long k = 0; k < lim; k++) {
			byte b0 = dis.readByte();
			byte b1 = dis.readByte();
			// The first digit is the high nibble: "4F" gives 4 << 4 | 15 = 79.
			int i = (toVal4((int)b0) << 4) | toVal4((int)b1);

			// Prints a progress line once every 65536 pairs.
			if ((k & 0xffff) == 0xffff) {
				System.err.println((k / (64 * 8)) + "K bytes read");
			}
			dos.writeByte(i);
		}
	}

	/**
	 * Accepts only '0'-'9' and upper-case 'A'-'F'; lower-case digits, spaces or line breaks throw.
	 */
	private final static int toVal4(int b) throws IOException {
		int b1 = b;

		if (b1 >= 0x30 && b1 <= 0x39) {
			return b1 - 0x30;
		}
		if (b1 >= 0x41 && b1 <= 0x46) {
			return b1 + 10 - 0x41;
		} else {
			throw new IOException("Bad data item: " + b);
		}
	}
}
