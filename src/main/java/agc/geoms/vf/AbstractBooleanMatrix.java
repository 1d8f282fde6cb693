/*
 * Base for a boolean matrix whose bits live in an image file with a fixed header. Subclasses
 * supply loading, image set-up and bit access, while this class keeps sizes and file settings,
 * closes the file, and prints a text dump built on isSet.
 */
package agc.geoms.vf;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

public abstract class AbstractBooleanMatrix {

	int rowCount;
	int columnCount;
	String imageFileName;
	RandomAccessFile imageFile;
	boolean deleteImageFile = false;
	String imageFileDir = ".";
	String imageFilePrefix = "tmp";
	String imageFileSuffix = ".img";
	byte[] matrixBuffer;

	/**
	 * Three 4-byte ints precede the bit data.
	 */
	static final int HEADER_SIZE = 3 * 4;

	public AbstractBooleanMatrix() {}

	/**
	 * initImageFile runs inside this constructor, so fields a subclass constructor assigns
	 * afterwards are not yet set when it runs.
	 */
	public AbstractBooleanMatrix(int row,int col) {
		this.rowCount = row;
		this.columnCount = col;
		initImageFile();
	}

	public AbstractBooleanMatrix(String filename) throws IOException {
		load(filename);
	}

	public int getRowCount() {
		return rowCount;
	}
	
	public int getColumnCount() {
		return columnCount;
	}

	public abstract void load(String filename) throws IOException;

	public abstract void initImageFile();

	public abstract void set(int row,int col,boolean val);
	public abstract void setRow(int row,boolean[] val,int idx,int count);

	public abstract boolean isSet(int row,int col);

	public abstract boolean[] getRow(int row);

	/**
	 * Closes the image file and, if deleteImageFile is set, deletes it; after this, file-backed
	 * access throws.
	 */
	public void flush() {
		try {
			imageFile.close();
			if (deleteImageFile) {
				new File(imageFileName).delete();
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException("Image file I/O error!");
		}
	}

	static boolean noOverwriteFlag = false;

	public void printMatrix() {
		printMatrix(System.out);
	}

	/**
	 * Prints a size line, then one line per row with '*' for a set bit and '_' for a clear one.
	 */
	public void printMatrix(PrintStream out) {
		out.println("size=" + rowCount + "x" + columnCount);
		for (int row = 0; row < rowCount; ++row) {
			for (int col = 0; col < columnCount; ++col) {
				if (isSet(row,col))
					out.print("*");
				else
					out.print("_");
			}
			out.println();
		}
	}
	
};
