package agc.dbController;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes floats into an existing ring data file: int buffer size, int address, then buffer size
 * floats. A value for position pos goes to slot (address + pos) modulo the buffer size, in the byte
 * order set by setBigEndian. A write past the end of the ring overwrites its oldest values, and the
 * address moves on by their count (as brivolor.Array.addDataToRingDataFile). writeData returns that
 * count, 0 when nothing was overwritten, or -1 on error.
 */
public class addDataToRingDataFile {
	static final int HEADER_SIZE = 8;
	boolean isBigEndian = false;
	EndianTranslator endian = new EndianTranslator();

	public addDataToRingDataFile() {}

	public void setBigEndian(boolean isBigEndian) {
		this.isBigEndian = isBigEndian;
	}

	public int writeData(String fileName, int pos, float data) {
		return writeData(fileName, pos, new float[] { data }, null);
	}

	public int writeData(String fileName, int pos, float[] data) {
		return writeData(fileName, pos, data, null);
	}

	/**
	 * data[i] goes to position pos + inc[i]; with inc null, to pos + i.
	 */
	public int writeData(String fileName, int pos, float[] data, int[] inc) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "rw");
			if (raf.length() < HEADER_SIZE) {
				return -1;
			}
			byte[] b = new byte[4];
			raf.readFully(b);
			int bufferSize = byteToInt(b);
			raf.readFully(b);
			int address = byteToInt(b);
			if (write(raf, bufferSize, address, pos, data, inc) < 0) return -1;
			int removed = pos + ((inc == null) ? data.length - 1 : inc[data.length - 1]) + 1 - bufferSize;
			return (removed > 0) ? moveAddress(raf, bufferSize, address, removed) : 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (raf != null) raf.close();
			} catch (IOException e) {}
		}
	}

	int write(RandomAccessFile raf, int bufferSize, int address, int pos, float[] data, int[] inc)
			throws IOException {
		if (bufferSize <= 0 || pos < 0 || address < 0) {
			return -1;
		}
		for (int i = 0; i < data.length; i++) {
			long slot = ((long)address + pos + ((inc == null) ? i : inc[i])) % bufferSize;
			raf.seek(HEADER_SIZE + slot * 4);
			raf.write(endian.floatToByte(data[i], isBigEndian));
		}
		return data.length;
	}

	/**
	 * Moves the address of an existing ring file on by n values, as for a write that overwrote its
	 * n oldest values; returns n, or -1 on error.
	 */
	public int moveAddress(String fileName, int n) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "rw");
			if (raf.length() < HEADER_SIZE) {
				return -1;
			}
			byte[] b = new byte[4];
			raf.readFully(b);
			int bufferSize = byteToInt(b);
			raf.readFully(b);
			return moveAddress(raf, bufferSize, byteToInt(b), n);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (raf != null) raf.close();
			} catch (IOException e) {}
		}
	}

	int moveAddress(RandomAccessFile raf, int bufferSize, int address, int n) throws IOException {
		raf.seek(4);
		raf.write(intToByte((int)(((long)address + n) % bufferSize)));
		return n;
	}

	int byteToInt(byte[] b) {
		if (isBigEndian) {
			return (0xff & b[0])<<24 | (0xff & b[1])<<16 | (0xff & b[2])<<8 | (0xff & b[3]);
		}
		return (0xff & b[3])<<24 | (0xff & b[2])<<16 | (0xff & b[1])<<8 | (0xff & b[0]);
	}

	byte[] intToByte(int value) {
		if (isBigEndian) {
			return new byte[] {(byte)(value>>24), (byte)(value>>16), (byte)(value>>8), (byte)value};
		}
		return new byte[] {(byte)value, (byte)(value>>8), (byte)(value>>16), (byte)(value>>24)};
	}
}
