/*
 * Keeps a grid of doubles in a row-major 2-D array and serves it through the Accessor calls,
 * boxing each cell as a Double on read; every column reports the Double class.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.Constants;

import java.io.Serializable;

public class DoubleMemoryBuffer implements Accessor, Serializable{

double[][] buffer;
String[] columnName;
/**
 * Static, so it is shared by every instance and every column.
 */
static Class columnClass = Constants.DOUBLE;
int columnCount;

public DoubleMemoryBuffer( int nRows, int nColumns ){
	buffer = new double[nRows][nColumns];
	columnName = new String[nColumns];
	columnCount = nColumns;
}
public DoubleMemoryBuffer( double[][] buffer ){
	this( buffer, null );
}
public DoubleMemoryBuffer( double[][] buffer, String[] columnName ){
	this.buffer = buffer;
	this.columnName = columnName;
	// The column count comes from the first row; an empty array leaves it 0, and all rows need
	// that length.
	if( buffer.length > 0 ){
		columnCount = buffer[0].length;
	}
}
public int getRowCount(){
	return buffer.length;
}
public int getColumnCount(){
	return columnCount;
}
public String getColumnName( int index ){
	if( columnName == null )return null;
	return columnName[index];
}
public Class getColumnClass( int index ){
	return columnClass;
}
public Object getValueAt( int rowIndex, int colIndex ){
	return ( ( new Double( buffer[rowIndex][colIndex] )  ));
}
public void setValueAt( Object value, int rowIndex, int colIndex ){
	// A Double is stored directly; any other value is handed to ValueParser.parseValue with the
	// Double class, and the result is cast to Double.
	if( value instanceof Double ){
		buffer[rowIndex][colIndex] = ( (Double) (value) ).doubleValue();
	} else {
		buffer[rowIndex][colIndex] = 
((Double)(ValueParser.parseValue( value, columnClass))).doubleValue();
	}
}
public boolean isCellEditable(int row, int col){
	return true;
}
public void flush(){
};
}
