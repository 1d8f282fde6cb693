/*
 * Builds and reads a binary cache of a delimited text table whose cells are 32-bit integers, so
 * single cells can be fetched by seeking rather than kept in memory. On first use, load creates
 * the ".bin" file beside the text file by reading the text twice: once to size the grid and once
 * to write it. It then opens the cache read-only and reads the header into the inherited row and
 * column counts. getValueAt turns a cell position into a file offset, and empty or missing cells
 * come back as null through the NO_DATA marker.
 */
package agc.datatype.text;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;

import std.basic.D;
import std.io.Fopen;

/**
*	32bit integerのデータだけ対象とし、キャッシュファイルを作る。
*/
public class CachedIntTextTableFile extends TextTableFile {
	/**
	 * Read-only handle on the cache file, opened by load and kept open for every later cell read.
	 */
	RandomAccessFile cache;

	// format
	// [int] magic number
	// [int] # of rows
	// [int] # of columns

	// columns: here is simple rectangle format
	// padded by empty data if needed.
	// (to be accessed directly by row,column)
	// [int] value...
	// ............................
	// [int] value...
	// ............................

	static final int HEADER_SIZE = 4 * 3;


	/**
	 * Written in place of any cell that is absent, null or blank after trimming, and turned back
	 * into null by getValueAt.
	 */
	static final int NO_DATA = Integer.MIN_VALUE;

	public CachedIntTextTableFile() {}

	public CachedIntTextTableFile( String filename ) throws IOException {
		load( filename );
	}

	public void load(String filename) throws IOException {
		// An existing cache file is used as is, without comparing it with the text file.
		File f = new File(getCacheFileName(filename));
		if(f.exists() == false) {
			convertTextToCache(filename, f);
		}

		openCache(f);
		// Must follow openCache, because it reads the three header ints from the start of the
		// file. It sets the row and column counts that getIntValueAt depends on.
		readHeader();
	}

	void openCache(File f) throws IOException  {
		cache = new RandomAccessFile(f, "r");
	}

	void readHeader() throws IOException {
		cache.readInt();	// magic
		rowCount = cache.readInt();
		columnCount = cache.readInt();
	}

	static String getCacheFileName(String filename) {
		return filename + ".bin";
	}

	void convertTextToCache(String filename, File f) throws IOException {
		D.b("Converting " + filename + " -> " + f);

		// count rows & columns
		Fopen fo = new Fopen( filename, "r" );
		LineNumberReader r =
			new LineNumberReader(
				new InputStreamReader( fo.in(), encoding )
			);
		String line;
		int r_columns = 0;
		int r_rows = 0;
		// The first pass only finds the grid size, the row count and the widest row, so every row
		// can be written with the same number of cells.
		while((line=r.readLine()) != null) {
			int l = toArray(line,separator,999).length;
			if( l > r_columns ) {
				r_columns = l;
			}
			r_rows++;
		}
		fo.close();

		D.b("rows=" + r_rows + " columns=" + r_columns );

		// ready to write
		DataOutputStream wr =
			new DataOutputStream(
				new BufferedOutputStream(
					new FileOutputStream( f )
				)
			);
		// The header order here must match the reads in readHeader.
		wr.writeInt(99);	// magic
		wr.writeInt(r_rows); // rows
		wr.writeInt(r_columns);	// columns

		// write data
		fo = new Fopen( filename, "r" );
		r = new LineNumberReader(
				new InputStreamReader( fo.in(), encoding )
			);
		int current_row = 0;
		while((line=r.readLine()) != null) {

			String[] values = toArray(line,separator,999);
			// Rows shorter than the widest one are padded with NO_DATA, keeping each stored row
			// exactly columnCount ints long.
			for(int i=0; i<r_columns; i++) {
			try{
				if(i >= values.length) {
					wr.writeInt(NO_DATA);
				} else {
					String value = values[i];
					if(value == null) {
						wr.writeInt(NO_DATA);
					} else {
						value = value.trim();
						if(value.length() == 0) {
							wr.writeInt(NO_DATA);
						} else {
							// A cell whose text is not a decimal int makes parseInt throw, and
							// whatever fo.handleException returns is thrown in its place, stopping
							// the conversion.
							int v = Integer.parseInt(value);
							wr.writeInt(v);
						}
					}
				}

			} catch( NumberFormatException e ) {
				throw fo.handleException(e);
			}
			}
		}

		fo.close();
		wr.close();

		D.b("Done");
	}

	public void addRow(String[] data){
		throw new RuntimeException("method not implemented!");
	}

	protected String[][] getData(){
		throw new RuntimeException("method not implemented!");
	}

	int getIntValueAt(int row, int column) {
		// The row is shifted by startRow so callers count from the first row after the skipped
		// ones. Out-of-range positions give NO_DATA instead of an exception.
		row += startRow;
		if ((row < 0) || (row >= rowCount))return NO_DATA;
		if ((column < 0) || (column >= columnCount))return NO_DATA;

		// Rows are stored back to back, so with 3 columns the cell at stored row 2, column 1
		// starts at 12 + 4*(2*3+1) = 40 bytes.
		long offset = HEADER_SIZE + (4*(row*columnCount + column));

		try {
			cache.seek( offset );
			return cache.readInt();
		} catch( IOException e ) {
			// A failed seek or read is printed and reported as NO_DATA, which getValueAt shows as
			// null.
			e.printStackTrace();
		}

		return NO_DATA;
	}

	public Object getValueAt(int row, int column){
		int i = getIntValueAt(row,column);
		if( i == NO_DATA ) {
			return null;
		}
		// Numbers are returned as their decimal strings, so callers get String cells as from the
		// text-based tables.
		return String.valueOf(i);
	}

	public String[] getRow(int row){
		throw new RuntimeException("method not implemented!");
	}

	public String[] getColumn(int column){
		throw new RuntimeException("method not implemented!");
	}

	public String[] getColumnSubset(int column, int startRow, int count) {
		// always returns the whole column
		return super.getColumnSubset(column, 0, getRowCount() );
	}

	public String getColumnName(int column){
		if (headerRow == -1)return new String(new char[]{((char)('A'+column))});
		throw new RuntimeException("method not implemented!");
	}

	public String getString() { return this.getClass().toString(); }
}
