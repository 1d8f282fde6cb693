/*
 * Keeps a grid of floats in a row-major 2-D array and serves it through the Accessor calls, boxing
 * each cell as a Float on read; every column reports the Float class.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.Constants;

import java.io.Serializable;

public class FloatMemoryBuffer implements Accessor, Serializable{

float[][] buffer;
String[] columnName;
/**
 * Static, so it is shared by every instance and every column.
 */
static Class columnClass = Constants.FLOAT;
int columnCount;

public FloatMemoryBuffer( float[][] buffer ){
	this( buffer, null );
}
public FloatMemoryBuffer( float[][] buffer, String[] columnName ){
	this.buffer = buffer;
	// The column count comes from the first row; an empty array leaves it 0.
	if( buffer.length > 0 ){
		columnCount = buffer[0].length;
	}
	this.columnName = columnName;
}
public FloatMemoryBuffer( int nRows, int nColumns ){
	buffer = new float[nRows][nColumns];
	// Names start as nulls, so getColumnName returns null for each column until they are set.
	columnName = new String[nColumns];
	columnCount = nColumns;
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
	return new Float( buffer[rowIndex][colIndex] );
}
public void setValueAt( Object value, int rowIndex, int colIndex ){
	// A Float is stored directly; anything else is handed to ValueParser.parseValue with the Float
	// class, and the result must be a Float.
	if( value instanceof Float ){
		buffer[rowIndex][colIndex] = ((Float)value).floatValue();
	} else {
		// last ditch conversion
		buffer[rowIndex][colIndex] = 
( (Float) ( ValueParser.parseValue( value, columnClass ) ) ).floatValue();
	}
}
public boolean isCellEditable(int row, int col){
	return true;
}
public void flush(){
};
}
