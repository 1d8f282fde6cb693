/*
 * Builds and reads a binary cache of a delimited text table that keeps each line as text, so any
 * row can be fetched by seeking. On first load the text file is read twice. The first pass
 * measures each line's encoded size and the widest row. The second pass writes the lines after a
 * header and a table of per-row byte offsets. Opening the cache loads that offset table into
 * memory, and getRow seeks to a row, reads its line back and splits it, remembering the last row
 * it split for repeated cell reads on the same row.
 */
package agc.datatype.text;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.Vector;

import std.basic.D;
import std.io.Fopen;

public class CachedTextTableFile extends TextTableFile {
	RandomAccessFile cache;
	/**
	 * Byte offset of each stored row, counted from the start of the data area that follows the
	 * header and this table.
	 */
	int[] indexTable;

	static final int MAGIC = 999;
	static final int HEADER_SIZE = 4 * 3;

	static final int NO_DATA = Integer.MIN_VALUE;

	public CachedTextTableFile() {}

	public CachedTextTableFile( String filename ) throws IOException {
		load( filename );
	}

	public void load(String filename) throws IOException {
		File f = new File(getCacheFileName(filename));
		if(f.exists() == false) {
			convertTextToCache(filename, f);
		}

		openCache(f);
		readHeader();
	}

	void openCache(File f) throws IOException  {
		cache = new RandomAccessFile(f, "r");
	}

	void readHeader() throws IOException {
		cache.readInt();	// magic
		rowCount = cache.readInt();
		columnCount = cache.readInt();
		// The offset table, one int per row, sits right after the three header ints, so it must be
		// read here, in this order, before any getRow.
		indexTable = new int[rowCount];
		for(int i=0; i<rowCount; i++) {
			indexTable[i] = cache.readInt();
		}
	}

	static String getCacheFileName(String filename) {
		return filename + ".bin";

	}
	
	/**
	 * Returns the bytes DataOutputStream.writeUTF produces for the string: a two-byte length
	 * followed by modified UTF-8 text, which is exactly the record readUTF reads back.
	 */
	static byte[] toUTFByteArray(String str) {
		ByteArrayOutputStream out =
			new ByteArrayOutputStream(2);
		DataOutputStream wr = new DataOutputStream(out);
		try {
			wr.writeUTF(str);
			wr.close();
		} catch( IOException e ) {
			e.printStackTrace();
		}

		return out.toByteArray();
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
		Vector r_index = new Vector();
		while((line=r.readLine()) != null) {
			byte[] utfBytes = toUTFByteArray(line);
			// The stored size includes the two-byte length prefix, so summing these sizes gives
			// each row's start.
			r_index.addElement( new Integer( utfBytes.length ) );
			
			int l = toArray(line,separator,MAGIC).length;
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
		wr.writeInt(MAGIC);	// magic
		wr.writeInt(r_rows); // rows
		wr.writeInt(r_columns);	// columns
		
		// index table: byte offset of each row within the data area
		int count = 0;
		// Offsets are running totals: for lines whose records take 5, 8 and 3 bytes, the table
		// holds 0, 5 and 13.
		for(int i=0; i<r_rows; i++) {
			wr.writeInt(count);
			count+=((Integer)r_index.elementAt(i)).intValue();
		}

		// write data
		fo = new Fopen( filename, "r" );
		r = new LineNumberReader(
				new InputStreamReader( fo.in(), encoding )
			);
		int current_row = 0;
		while((line=r.readLine()) != null) {

			byte[] utfBytes = toUTFByteArray(line);
			// Lines are written in the same order and encoding as they were measured above, so the
			// offsets stay aligned with the records.
			wr.write(utfBytes, 0, utfBytes.length);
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
	/**
	 * One-row cache holding the row index in stored numbering, the item limit the row was split
	 * with, and the split result.
	 */
	int lastRow = -1;
	int lastMaxItems;
	String[] lastRowData;

	public String[] getRow(int row) {
		return getRow( row, columnCount );
	}
	
	public String[] getRow(int row, int maxItems) {
		row += startRow;
		if ((row < 0) || (row >= rowCount))return null;

		// A cached split is reused only when it was made with at least as many items as are now
		// asked for. The same array is returned, so callers share it.
		if( row == lastRow && lastMaxItems >= maxItems ) {
			return lastRowData;
		}

		try {
			int low = indexTable[row];

			// With 4 rows and an offset of 13, the record starts at 12 + 4*4 + 13 = 41 bytes.
			long offset = HEADER_SIZE + rowCount*4 + (low);
			cache.seek( offset );

			String chunk = cache.readUTF();
			String[] result = toArray(chunk,separator,maxItems);

			lastRowData = result;
			lastRow = row;
			lastMaxItems = maxItems;

			return result;
		} catch( IOException e ) {
			e.printStackTrace();
		}

		return null;
	}

	public Object getValueAt(int row, int column){
		// Asking for only column+1 items stops the split once the wanted cell is reached. It also
		// lets a later call for an earlier column on the same row reuse the cached split.
		String[] r = getRow(row, column+1 );
		if( r == null ) {
			return null;
		}

		if ((column < 0) || (column >= columnCount))return null;
		if( column >= r.length ) {
			return null;
		}
		return r[column];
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
