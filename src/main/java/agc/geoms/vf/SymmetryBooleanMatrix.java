/*
 * Stores the upper triangle of a square boolean matrix as packed bits, either in an in-memory byte
 * buffer or in a random-access image file. Both hold a 12-byte header (magic, row count, column
 * count) followed by rows grouped in blocks of eight. Each row of block k takes (columnCount+7)/8
 * - k bytes. set, isSet and setRow all derive byte offsets from this same layout, and they use
 * matrixBuffer whenever it is non-null and the image file otherwise. load fills the buffer from a
 * file, while initImageFile opens a fresh file and writes its header.
 */
package agc.geoms.vf;

import com.lanlaren.pub.appl.MemoryManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import std.basic.D;
import std.io.Fopen;

/**
 * A symmetric boolean matrix implemented with a bit
 * array or a file image. In the latter case,
 * the image file can be written on and read from.
 */

public class SymmetryBooleanMatrix extends AbstractBooleanMatrix
{
	/**
	 * Four ASCII letters packed big-endian into one int, matching the order in which writeInt
	 * stores the header word.
	 */
	final static int MAGIC = 'S' << 24 | 'B' << 16 | 'M' << 8 | 'X';

	/**
	 * When true, load rejects any file whose length differs from the size the triangular layout
	 * predicts.
	 */
	static boolean allFilledImage = false;

	// Construction
	public SymmetryBooleanMatrix()
	{
		super();
	}

	public SymmetryBooleanMatrix(int size)
	{
		super(size, size);
	}

	public SymmetryBooleanMatrix(String fname) throws IOException
	{
		super(fname);
	}

	// Loading
	public void load(String fname) throws IOException
	{
		D.b("Loading "+fname);
		// The whole file, header included, goes into matrixBuffer, so the offsets computed in set
		// and isSet, which already add 12, index it directly.
		int size = (int)new File(fname).length();
		Fopen fo = new Fopen(fname, "r");
		DataInputStream in = new DataInputStream(fo.in());
		int mag = in.readInt();
		if (mag != MAGIC)
			throw(new IOException("Bad magic!"));
		rowCount = in.readInt();
		columnCount = in.readInt();
		D.b("Matrix size=" + rowCount + "x" + columnCount);
		fo.close();
		if (rowCount != columnCount)
			throw(new IOException("Row count != Column count !"));
		if (allFilledImage)
		{
			int dim = (rowCount + 7) / 8;
			// Example: rowCount 16 gives dim 2, then 2*3/2*8+12 = 36, i.e. block 0 (8 rows of 2
			// bytes) plus block 1 (8 rows of 1 byte) plus the header.
			int len = dim * ((columnCount + 7) / 8 + 1) / 2 * 8 + 12;
			if (len != size)
				throw(new IOException(
					"Bad image size: " + size + " != " + len));
		}
		D.b("Allocating " + size + " bytes for boolean matrix.");
		matrixBuffer = new byte[size];

		// The first stream was closed after the header check, so the file is reopened and read
		// again from its start.
		fo = new Fopen(fname, "r");
		fo.in().read(matrixBuffer);
		fo.close();
	}

	// Image file
	public void initImageFile()
	{
		try
		{
			if (imageFile == null)
			{
				imageFileName = createImageFileName();
				File file = new File(imageFileName);
				if (file.exists() && !file.delete())
					throw(new IOException("Cannot delete " + file));
				imageFile = new RandomAccessFile(imageFileName, "rw");
			}
			int dim = (rowCount + 7) / 8;
			int len = dim * ((columnCount + 7) / 8 + 1) / 2 * 8 + 12;
			// The header goes at the current file pointer, which is 0 for a file opened just
			// above.
			imageFile.writeInt(MAGIC);
			imageFile.writeInt(rowCount);
			imageFile.writeInt(columnCount);
		} catch (IOException e)
		{
			e.printStackTrace();
			throw(new RuntimeException("Image file I/O error!"));
		}
	}

	private String createImageFileName()
	{
		// Tries prefix+i+suffix for i from 0 to 999 and returns the first name not on disk; with
		// noOverwriteFlag false the first candidate is returned at once.
		for (int i = 0; true; i++)
		{
			File file =
				new File(
					imageFileDir,
					imageFilePrefix + i + imageFileSuffix);
			if (!file.exists() || !noOverwriteFlag)
				return file.getPath();
			if (i >= 999)
				throw(new RuntimeException("Something is really wrong!"));
		}
	}

	/**
	 * Sets an element of the matrix.<p>
	 * 
	 * The row must be smaller than the column.
	 * @throws IllegalArgumentException
	 *   If the row is equal to or larger than the column.
	 */
	public final void set(int row, int column, boolean b)
	{
		try
		{
			if (row >= column)
				throw(new IllegalArgumentException("row >= col for symmetry matrix!"));

			// Example with columnCount 16 (dim1 2), row 9, column 12: a0=1, m0=1+1=2 block bytes
			// before, m1=28, m2=2, m3=28+1*1+0=29, m4=2, so the element is bit 0x20 of byte 29.
			int dim1 = (columnCount + 7) / 8;
			int a0 = row / 8;
			int m0 = a0 * (1 + a0) / 2 + a0 * (dim1 - a0);
			int m1 = m0 * 8 + 12;
			int m2 = (column - row - 1);
			int m3 = m1 + (dim1 - a0) * (row - a0 * 8) + m2 / 8;
			int m4 = m2 - m2 / 8 * 8;

			int imgByte;
			if (matrixBuffer == null)
			{
				imageFile.seek(m3);
				imgByte = 0xFF & imageFile.readByte();
			} else
			{
				imgByte = 0xFF & matrixBuffer[m3];
			}

			if (b)
				imgByte = imgByte | (128 >> m4);
			else
				imgByte = imgByte & (0xFF7F >> m4);

			if (matrixBuffer == null)
			{
				imageFile.seek(m3);
				imageFile.writeByte((byte)imgByte);
			} else
			{
				matrixBuffer[m3] = (byte)imgByte;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			throw(new RuntimeException("Image file I/O error!"));
		}
	}

	/**
	 * Gets an element of the matrix.<p> 
	 * 
	 * If the row is equal to the column, false
	 * will be returned.<p>
	 * 
	 * If the row is larger than the column, both the row
	 * and column will be swapped and then used in the
	 * subsequent operations.  
	 */
	public final boolean isSet(int row, int column)
	{
		try
		{
			// On the diagonal m2 is -1, so m4 is -1; Java masks that shift count to 31, pushing
			// every byte bit out of the 128 position, and the result is false.
			if (row >= column)
			{
				int tmp = row; row = column; column = tmp;
			}

			int dim1 = (columnCount + 7) / 8;
			int a0 = row / 8;
			int m0 = a0 * (1 + a0) / 2 + a0 * (dim1 - a0);
			int m1 = m0 * 8 + 12;
			int m2 = (column - row - 1);
			int m3 = m1 + (dim1 - a0) * (row - a0 * 8) + m2 / 8;
			int m4 = m2 - m2 / 8 * 8;

			int imgByte;
			if (matrixBuffer == null)
			{
				imageFile.seek(m3);
				imgByte = 0xFF & imageFile.readByte();
			} else if (m3 >= matrixBuffer.length)
				imgByte = 0;
			else
				imgByte = 0xFF & matrixBuffer[m3];

			return ((imgByte << m4) & 128) != 0;
		} catch (IOException e)
		{
			e.printStackTrace();
			throw(new RuntimeException("Image file I/O error!"));
		}
	}

	public boolean[] getRow(int row)
	{
		boolean[] r = new boolean[columnCount];
		for (int i = 0; i < columnCount; i++)
			r[i] = isSet(row, i);
		return r;
	}

	public void setRow(int row, boolean[] data, int offset, int len)
	{
		try
		{
			int dim1 = (columnCount + 7) / 8;
			int a0 = row / 8;
			int b0 = a0 * (1 + a0) / 2;
			int b1 = a0 * (dim1 - a0);
			int b2 = b0 + b1;
			// Offset of the byte holding column row+1, the first stored element of the row;
			// data[offset] maps to that column.
			int index = b2 * 8 + 12 + (dim1 - a0) * (row - a0 * 8);

			byte[] imgBytes = MemoryManager.getDefault()
					.allocByte((len + 7) / 8);
			// Packs len booleans into whole bytes most-significant bit first, then writes
			// (len+7)/8 bytes, so the unused low bits of the last byte are overwritten too.
			packing:
			for (int i = 0; i < len;)
			{
				int imgByte = 0;
				for (int j = 0; j < 8; j++)
				{
					if (data.length <= offset + i + j)
					{
						// no more data: store the partial byte and stop
						imgBytes[i / 8] = (byte) imgByte;
						break packing;
					}

					if (data[offset + i + j])
						imgByte |= 0xFF & (128 >>> j);
					else
						imgByte &= 0xFF & (0xFF7F >>> j);
				}
				imgBytes[i / 8] = (byte) imgByte;
				i += 8;
			}
			if (matrixBuffer == null)
			{
				imageFile.seek(index);
				imageFile.write(imgBytes, 0, (len + 7) / 8);
			} else
			{
				System.arraycopy(imgBytes, 0, matrixBuffer, index,
					(len + 7) / 8);
			}
			MemoryManager.getDefault().free(imgBytes);
		} catch (IOException e)
		{
			e.printStackTrace();
			throw(new RuntimeException("Image file I/O error!"));
		}
	}

	// Testing
	public static void main(String args[]) throws IOException
	{
		if (args.length == 1)
		{
			new SymmetryBooleanMatrix(args[0]).printMatrix();
			System.exit(0);
		}

		// With no single argument, builds a 16x16 matrix, fills rows 0 through 5 with true
		// wherever i%4 differs from j%4, and flushes it.
		int N = 16;
		SymmetryBooleanMatrix m = new SymmetryBooleanMatrix(N);
		boolean[] row = new boolean[N];
		for (int i = 0; i < m.getRowCount(); i++)
		{
			for (int j = i + 1; j < m.getColumnCount(); j++)
			{
				row[j] = (i % 4) != (j % 4);
			}
			m.setRow(i, row, i+1, row.length-i-1);
			if (i==5) break;
		}
		m.flush();
	}
}
