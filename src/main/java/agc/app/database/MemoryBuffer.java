/*
 * Holds an Object grid indexed by row, then column, and serves it through the Accessor calls
 * without conversion: cells are stored and returned as given. It can wrap an existing array, start
 * empty at a given size, copy every name, class and value of another Accessor, or be filled from a
 * Loader that yields rows or columns.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;

import java.io.Serializable;
import java.util.Vector;

public class MemoryBuffer implements Accessor, Serializable{

final static boolean debug = false;

/** First index is row number, second index is column number. */
Object[][] buffer;
String[] columnName;
Class[] columnClass;
int columnCount;

public MemoryBuffer( Object[][] buffer ){
	this( buffer, null );
}
public MemoryBuffer( Object[][] buffer, String[] columnName ){
	this.buffer = buffer;
	// Without names, the column count is the longest row, so rows of length 2 and 3 give 3; reads
	// past the end of a shorter row throw.
	if( columnName == null ){
		int max = 0;
		for( int ii=0; ii<buffer.length; ii++ ){
			if( buffer[ii].length>max )max=buffer[ii].length;
		}
		columnCount = max;
	} else {
		this.columnName = columnName;
		columnCount = columnName.length;
	}
}
public MemoryBuffer( int nRows, int nColumns ){
	this( nRows, nColumns, null );
}
public MemoryBuffer( int nRows, int nColumns, String[] columnName ){
	buffer = new Object[nRows][nColumns];
	// Only this constructor, and so the Accessor copy, allocates columnClass; its entries stay
	// null until filled.
	columnClass = new Class[nColumns];
	columnCount = nColumns;
	this.columnName = columnName;
}
/**
 * Create an in-memory buffer from any other accessor.
 */
public MemoryBuffer( Accessor accessor ){
	this( accessor.getRowCount(), accessor.getColumnCount() );
	int ncol = getColumnCount();
	// Replaces the null names set by the size constructor with the source's names.
	columnName = new String[ncol];
	for( int cc=0; cc<ncol; cc++ ){
		columnName[cc] = accessor.getColumnName(cc);
		columnClass[cc] = accessor.getColumnClass(cc);
	}
	int nrow = getRowCount();
	for( int rr=0; rr<nrow; rr++ ){
		for( int cc=0; cc<ncol; cc++ ){
			buffer[rr][cc] = accessor.getValueAt( rr, cc );
		}
	}
}
/**
 * Create an in-memory buffer from a Loader.
 */
public MemoryBuffer( Loader loader ){
	Vector vec = new Vector();
	Object line[];
	int maxLen = 0;
	// Reads until nextLine returns null, keeping each line and the longest length.
	while( (line=loader.nextLine())!=null ){
		vec.addElement( line );
		if( maxLen<line.length )maxLen = line.length;
	}
	if( loader.isColumnOriented() ){
		// Column-oriented lines are transposed: lines of 3 and 2 values give 3 rows and 2 columns,
		// with buffer[2][1] left null.
		buffer = new Object[maxLen][vec.size()];
		for( int cc=0; cc<vec.size(); cc++ ){
			Object[] col = (Object[]) vec.elementAt( cc);
			for( int rr=0; rr<col.length; rr++ ){
				buffer[rr][cc] = col[rr];
			}
		}
		columnCount = vec.size();
	} else {
		// Row-oriented lines become rows as they are, so rows can differ in length.
		buffer = new Object[vec.size()][];
		vec.copyInto( buffer );
		columnCount = maxLen;
	}
}

public int getRowCount(){
	return buffer.length;
}
public int getColumnCount(){
	return columnCount;
}
public String getColumnName( int index ){
	if( columnName==null )return null;
	return columnName[index];
}
public Class getColumnClass( int index ){
	return columnClass[index];
}
public Object getValueAt( int rowIndex, int colIndex ){
	return buffer[rowIndex][colIndex];
}
public void setValueAt( Object value, int rowIndex, int colIndex ){
	buffer[rowIndex][colIndex] = value;
}
public boolean isCellEditable(int row, int col){
	return true;
}
public void flush(){
};
}
