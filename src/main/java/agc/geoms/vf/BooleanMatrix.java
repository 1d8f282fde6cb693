/*
 * Bit matrix packed row by row, eight columns per byte with the highest bit first, and each row
 * padded to whole bytes after a 12-byte header. A matrix built from sizes keeps its bits in an
 * image file and reads and writes single bytes there. One loaded from a file is held wholly in
 * memory, header included, so the same byte offsets serve both. In symmetric mode only cells with
 * row below column are stored.
 */
package agc.geoms.vf;

import com.lanlaren.pub.appl.MemoryManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import std.basic.D;
import std.io.Fopen;

public class BooleanMatrix extends AbstractBooleanMatrix {

	static boolean nowriteDebug = false;

	//	constructors should be call initImageFile() finally

	boolean symmetry;

	public BooleanMatrix() {
	}

	public BooleanMatrix(int size) {
		this(size, size, false);
	}

	public BooleanMatrix(int size, boolean symmetry) {
		this(size, size, symmetry);
	}

	public BooleanMatrix(int row,int col) {
		this(row, col, false);
	}

	/**
	 * ctor
	 * @param row the number of rows
	 * @param col the number of columns
	 * @param symmetry whether the matrix has symmetry or not
	 */
	public BooleanMatrix(int row,int col,boolean symmetry) {
		super(row, col);
		this.symmetry = symmetry;
	}
	
	public BooleanMatrix(String filename) throws IOException {
		super(filename);
	}

	public void load(String filename) throws IOException {
		D.b("Loading " + filename);

		// The file must match exactly: a 10x10 matrix needs 2 bytes per row, so 20 + 12 = 32
		// bytes.
		int fileSize = (int)new File(filename).length();

		Fopen f = new Fopen(filename, "r");
		DataInputStream din = new DataInputStream(f.in());

		if (din.readInt() != MAGIC)
			throw new IOException("Bad magic!");

		rowCount = din.readInt();
		columnCount = din.readInt();
		D.b("Matrix size=" + rowCount + "x" + columnCount);
		if (rowCount != columnCount)
			throw new IOException("Row count != Column count !");
		
		int inputSize = ((columnCount + 7) / 8) * rowCount + HEADER_SIZE;
		if (inputSize != fileSize)
			throw new IOException("Bad image size: "+fileSize+" != "+inputSize);

		f.close();

		// Reads everything, header included, so offsets computed with HEADER_SIZE also index this
		// buffer.
		this.matrixBuffer = new byte[fileSize];

		f = new Fopen(filename, "r");
		f.in().read(matrixBuffer);
		f.close();
	}

	public void initImageFile() {
		try {
			if (imageFile == null) {
				imageFileName = createImageFileName();
				imageFile = new RandomAccessFile(imageFileName,"rw");
			}

			// Columns are rounded up to whole bytes. The header is written at the current file
			// pointer, which is the start for a newly opened file.
			int col = ((columnCount+7)/8)*8;
			int size = (rowCount * col)/8 + HEADER_SIZE;

			imageFile.setLength(size);
			imageFile.writeInt(MAGIC);
			imageFile.writeInt(rowCount);
			imageFile.writeInt(columnCount);
		}
		catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException("Image file I/O error!");
		}
	}

	private String createImageFileName() {
		int i = 0;
		for(;;) {
			File f = new File(imageFileDir, imageFilePrefix + i + imageFileSuffix);

			// Unless noOverwriteFlag is set, index 0 is always used; with it set, the first free
			// index up to 999 is taken.
			if (!f.exists() || !noOverwriteFlag)
				return f.getPath();

			if (++i > 999)
				throw new RuntimeException("Something is really wrong!");
		}
	}

	public void set(int row,int col,boolean val) {
		if (nowriteDebug) return;

		try {
			if (symmetry && row >= col) {
				throw new IllegalArgumentException(
					"row >= col for symmetry matrix!");
			}

			// Example with 10 columns: rows are 16 bits apart, so cell (1,3) gives nbits 19 and
			// byte 12 + 2 = 14.
			int nbits = row * ((columnCount + 7) / 8 * 8) + col;
			int n = HEADER_SIZE + nbits / 8;
			// This gives nbits%8 minus 96, here -93. Java shifts use only the low five bits of the
			// count, so the shifts act as a shift by 3. That holds only while HEADER_SIZE is a
			// multiple of 4.
			int nsubbits = nbits - n * 8;
			int orig;

			if (matrixBuffer == null) {
				imageFile.seek(n);
				orig = 0xFF & imageFile.readByte();
			}
			else
				orig = 0xFF & matrixBuffer[n];

			if (val == true)
				orig |= (0x80 >> nsubbits); // 10000000
			else
				orig &= ~(0x80 >> nsubbits); // 01111111

			if (matrixBuffer == null) {
				imageFile.seek(n);
				imageFile.writeByte((byte)orig);
			}
			else
				matrixBuffer[n] = (byte)orig;
		}
		catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException("Image file I/O error!");
		}
	}

	public void setRow(int row, boolean[] val, int idx, int count) {
		try {
			int col_pad = ((columnCount + 7) / 8) * 8;

			int n = HEADER_SIZE + (row * col_pad) / 8;
			int nsubbits;
			int orig;

			if (matrixBuffer == null) {
				imageFile.seek(n);
			}

			byte[] in = MemoryManager.getDefault().allocByte(col_pad / 8);
			// Packs eight flags per byte, highest bit first, and stops at the end of val; the
			// whole padded row is then written back at once.
			for (int i = 0; i < count; i += 8) {
				orig = 0x00;

				for (int j = 0; j < 8; j++) {
					nsubbits = j;
					if (val.length <= (idx + i + j)) break;

					if (val[idx + i + j] == true)
						orig |= (0x80 >> nsubbits); // 10000000
					else
						orig &= ~(0x80 >> nsubbits); // 01111111
				}

				in[i/8] = (byte)orig;
			}

			if (matrixBuffer == null) {
				imageFile.seek(n);
				imageFile.write(in, 0, in.length);
			}
			else {
				System.arraycopy(in, 0, matrixBuffer, n, in.length);
			}
			MemoryManager.getDefault().free(in);

		}
		catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException("Image file I/O error!");
		}
	}

	public boolean isSet(int row,int col) {
		try {
			// A cell on or below the diagonal is read from its mirrored position.
			if (symmetry && row >= col) {
				int temp = row;
				row = col;
				col = temp;
			}

			int nbits = row * ((columnCount + 7) / 8 * 8) + col;
			int n = HEADER_SIZE + nbits / 8;
			int nsubbits = nbits - n * 8;
			int orig;

			if (matrixBuffer == null) {
				imageFile.seek(n);
				orig = 0xFF & imageFile.readByte();
			}
			else
				orig = 0xFF & matrixBuffer[n];

			return ((orig << nsubbits) & 0x80) != 0;
		}
		catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException("Image file I/O error!");
		}
	}

	public boolean[] getRow(int row) {
		boolean[] val = new boolean[columnCount];
		for (int i = 0; i < columnCount; i++) {
			val[i] = isSet(row, i);
		}
		return val;
	}

	/**
	 * Sets (0,1) of a 2x2 symmetric matrix, so (1,0) also reads as set through the mirror.
	 */
	public static void main(String[] args) {
		BooleanMatrix m = new BooleanMatrix(2,true);
		m.set(0,1,true);

		D.b("0,0=" + m.isSet(0,0));
		D.b("1,0=" + m.isSet(1,0));
		D.b("0,1=" + m.isSet(0,1));
		D.b("1,1=" + m.isSet(1,1));

		m.flush();
	}

	/**
	 * Written first in every new image and required by load.
	 */
	static final int MAGIC = 1112364120;

};
