package agc.dbController;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * addDataToRingDataFile for a ring whose buffer size and end-of-data pointer (the address word)
 * are given by the caller rather than read from the file. A file shorter than its header gets the
 * header written.
 */
public class addDataToRingDataFileR extends addDataToRingDataFile {

	public addDataToRingDataFileR() {}

	public int writeData(String fileName, int bufferSize, int eofPointer, int startAddress,
			float[] data) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "rw");
			if (raf.length() < HEADER_SIZE) {
				raf.seek(0);
				raf.write(intToByte(bufferSize));
				raf.write(intToByte(eofPointer));
			}
			return write(raf, bufferSize, eofPointer, startAddress, data, null);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (raf != null) raf.close();
			} catch (IOException e) {}
		}
	}
}
