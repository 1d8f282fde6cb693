/*
 * Wraps one Accessor and presents it as a relational database: every cell read, write, count and
 * name query is forwarded to that accessor, and typed helpers are built on those calls. The
 * constructors choose the accessor from the input, which may be a typed 2-D array, a grid of
 * tables or a row and column size. Typed getters and setters first compare the requested type with
 * the column's class through check, and convert through text when the column holds strings.
 * Whole-column and whole-row reads copy cells into an array whose type follows the column class,
 * and copyFrom/copyInto move blocks between this database and another Table at an offset.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.Constants;
import com.lanlaren.pub.enterprize.RelationalDatabase;
import com.lanlaren.pub.enterprize.Selection;
import com.lanlaren.pub.enterprize.Table;

import java.io.Serializable;

import std.basic.D;

public class DefaultDatabase implements RelationalDatabase, Serializable{

/**
 * Set by a constructor or by setAccessor; the no-argument constructor leaves it null, and only the
 * count and name getters, getColumn and getRow check for that.
 */
Accessor accessor;
public DefaultDatabase(){
}
/* Test database constructors.
*/
public DefaultDatabase( int nRows, int nColumns){
	// Builds a string-backed table of the given size with no test values.
	this( nRows, nColumns, false );
}
public DefaultDatabase( int nRows, int nColumns, boolean doTest){
	this( nRows, nColumns, doTest, 0);
}
public DefaultDatabase( int nRows, int nColumns, boolean doTest,
int valueBase){
	// Delegates to the Accessor constructor first, so accessor already holds the new
	// StringMemoryBuffer when the cast below runs.
	this( new StringMemoryBuffer( nRows, nColumns ) );
	if( doTest ){
		((StringMemoryBuffer)accessor).setTestValues(valueBase);
	}
}
public DefaultDatabase( float[][] buffer){
	this( new FloatMemoryBuffer( buffer ));
}
public DefaultDatabase( float[][] buffer, String[] columnName){
	this( new FloatMemoryBuffer( buffer, columnName ));
}
public DefaultDatabase( double[][] buffer){
	this( new DoubleMemoryBuffer( buffer ));
}
public DefaultDatabase( double[][] buffer, String[] columnName){
	this( new DoubleMemoryBuffer( buffer, columnName ));
}
public DefaultDatabase( String[][] buffer){
	this( new StringMemoryBuffer( buffer ));
}
public DefaultDatabase( String[][] buffer, String[] columnName){
	this( new StringMemoryBuffer( buffer, columnName ));
}
public DefaultDatabase( Table[][] view){
	this( new TableMatrixAccessor( view ) );
}
public DefaultDatabase( Accessor accessor ){
	this.accessor = accessor;
}
public void setAccessor( Accessor mem ){
	accessor = mem;
}
public Accessor getAccessor( ){
	return accessor;
}
public int getRowCount(){
	if( accessor==null)return 0;
	return accessor.getRowCount();
}
public int getColumnCount(){
	if(accessor==null)return 0;
	return accessor.getColumnCount();
}
public String getColumnName( int columnIndex ){
	if(accessor==null)return null;
	return accessor.getColumnName( columnIndex );
}
public Class getColumnClass( int columnIndex ){
	// Unlike the count and name getters this has no null-accessor check; a column whose class is
	// null is reported as an error rather than returned.
	Class c = accessor.getColumnClass( columnIndex );
	if( c == null ){
		throw new RuntimeException("Class for column:"+columnIndex+
" is null! accessor="+accessor.getClass());
	}
	return c;
}
public Object getValueAt( int rowIndex, int columnIndex ){
	return accessor.getValueAt( rowIndex, columnIndex );
}
public void setValueAt( Object value, int rowIndex, int columnIndex ){
	accessor.setValueAt( value, rowIndex, columnIndex );
}
public boolean isCellEditable(int row, int col){
	return accessor.isCellEditable(row, col);
}

/**
*@return true if expected class is not equal to actual class and
* actual class is String. This causes a conversion when result is assigned.
*/
private boolean check(int column, Class expected ){
	// Example: a String column read with getIntAt gives true, so the caller parses the text; an
	// Integer column read with getFloatAt throws here.
	Class actual = getColumnClass( column );
	if( expected == actual )return false;
	if( actual == Constants.STRING )return true;
	throw new RuntimeException("Incmpatible cell type: cell="+
actual+" value="+expected );
}
/**
 * Get column values for a matrix indexed by column
 * name. Returns String[], int[], float[] or double[].
 */
public Object getColumn( String name ){
	// A name that matches no column gives index -1, which is then passed on to getColumnClass.
	return getColumn( getColumnIndex( name));
}
public int getColumnIndex( String name ){
	// Null names are skipped and the first equal name wins; -1 means no match.
	for( int ii=0; ii<getColumnCount(); ii++ ){
		String candidate = getColumnName( ii );
		if( candidate != null && candidate.equals( name  ) )
			return ii;
	}
	return -1;
}
public Object getColumn( int column ){
	if( accessor == null ) return null;

	// The column class decides the array type; the casts below need every cell in the column to
	// hold exactly that wrapper class.
	Class c = getColumnClass( column );
	int rowCount = getRowCount();

	if( c == Constants.STRING )
	{
		String table[] = new String[rowCount];
		for( int ii=0; ii<table.length; ii++ ){
			table[ii] = (String) getValueAt( ii, column );
		}
		return table;
	}
	if( c == Constants.INT )
	{
		int table[] = new int[rowCount];
		for( int ii=0; ii<table.length; ii++ ){
			table[ii] = ((Integer) getValueAt( ii, column )).intValue();
		}
		return table;
	}
	if( c == Constants.FLOAT )
	{
		float table[] = new float[rowCount];
		for( int ii=0; ii<table.length; ii++ ){
			table[ii] = ((Float) getValueAt( ii, column )).floatValue();
		}
		return table;
	}
	if( c == Constants.DOUBLE )
	{
		double table[] = new double[rowCount];
		for( int ii=0; ii<table.length; ii++ ){
			table[ii] = ((Double) getValueAt( ii, column )).doubleValue();
		}
		return table;
	}
	throw new RuntimeException("Unsuppoerted Column Class:"+c);
}
/**
 * Locate first row index of database which contains specified value.
 * @return index of matching row; throws if no row matches.
 */
public int getRowIndex( int columnIndex, Object value ){
	// Each cell is compared with value.equals in row order, so value must be non-null and of the
	// cell's wrapper type: Integer 3 does not match a Float 3.0 cell.
	for( int ii=0; ii<getRowCount(); ii++ ){
		if( value.equals(getValueAt( ii, columnIndex ))){
			return ii;
		}
	}
	// Before throwing, every row's value in that column is passed to D.b.
	for( int ii=0; ii<getRowCount(); ii++ ){
		D.b("value at "+ii+","+columnIndex+"="+getValueAt( ii, columnIndex ));
	}
	throw new RuntimeException("col="+columnIndex+
	" Unmatched data value:"+value );
}
/**
 * Get row values as an object which is String[], int[],
 * float[] or double[].
 */
public Object getRow( int row ){
	if( accessor == null ) return null;

	int colCount = getColumnCount();
	// The array type comes from column 0 alone, so every column must share that class; with a
	// String column 0 and a Double column 1 the cast fails.
	Class c = getColumnClass( 0 );

	if( c == Constants.STRING )
	{
		String table[] = new String[colCount];
		for( int ii=0; ii<table.length; ii++ ){
			table[ii] = (String) getValueAt( row, ii );
		}
		return table;
	}
	if( c == Constants.INT )
	{
		int table[] = new int[colCount];
		for( int ii=0; ii<table.length; ii++ ){
			table[ii] = ((Integer) getValueAt( row, ii )).intValue();
		}
		return table;
	}
	if( c == Constants.FLOAT )
	{
		float table[] = new float[colCount];
		for( int ii=0; ii<table.length; ii++ ){
			table[ii] = ((Float) getValueAt( row, ii )).floatValue();
		}
		return table;
	}
	if( c == Constants.DOUBLE )
	{
		double table[] = new double[colCount];
		for( int ii=0; ii<table.length; ii++ ){
			table[ii] = ((Double) getValueAt( row, ii )).doubleValue();
		}
		return table;
	}
	throw new RuntimeException("Unsuppoerted Column Class:"+c);
}

private static String toString( Object o){
	if( o instanceof Float )return toString( ((Float)o).floatValue() );
	if( o instanceof Double )return toString( ((Double)o).doubleValue() );
	return o.toString();
}
private static String toString( float v){
	// Rounds to three decimals: 1.23456f becomes 1235 and then 1.235.
	return String.valueOf( Math.round(v*1000f)/1000f );
}
private static String toString( double v){
	// Math.round of the double gives a long, and dividing by 1000f yields a float, so 2.71828
	// becomes 2718 and then 2.718.
	return String.valueOf( Math.round(v*1000)/1000f );
}
private int toInt( Object v ){
	// Only a String cell is parsed; any other type throws, and text that is not a number throws
	// from Integer.valueOf.
	if( v instanceof String ){
		String s=(String)v;
		return( Integer.valueOf( s ).intValue() );
	}
	throw new RuntimeException("Bad conversion!");
}
private static float toFloat( Object v ){
	if( v instanceof String ){
		String s=(String)v;
		return( Float.valueOf( s ).floatValue() );
	}
	throw new RuntimeException("Bad conversion!");
}
private static double toDouble( Object v ){
	if( v instanceof String ){
		String s=(String)v;
		return( Double.valueOf( s ).doubleValue() );
	}
	throw new RuntimeException("Bad conversion!");
}
/**
 * Turns text into the wrapper of a numeric column; a column of any other class throws.
 */
private Object toColumnClass( String value, int colNum ){
	Class columnClass = getColumnClass( colNum );
	if( columnClass == Constants.INT )
		return Integer.valueOf(value);
	if( columnClass == Constants.FLOAT )
		return Float.valueOf(value);
	if( columnClass == Constants.DOUBLE )
		return Double.valueOf(value);
	throw new RuntimeException("Bad conversion!");
}
private Object toColumnClass( int value, int colNum ){
	// The int is widened to float and formatted by the float overload, so 5 is stored as "5.0".
	Class columnClass = getColumnClass( colNum );
	if( columnClass == Constants.STRING )
		return toString( value );
	throw new RuntimeException("Bad conversion!");
}
private Object toColumnClass( float value, int colNum ){
	Class columnClass = getColumnClass( colNum );
	if( columnClass == Constants.STRING )
		return toString( value );
	throw new RuntimeException("Bad conversion!");
}
private Object toColumnClass( double value, int colNum ){
	Class columnClass = getColumnClass( colNum );
	if( columnClass == Constants.STRING )
		return toString( value );
	throw new RuntimeException("Bad conversion!");
}
/**
 * Gets cell indexed by row rowIndex column columnIndex.
 * Actual column class is retrieved from database and appropriate 
 * action is taken for each type.
 * @param rowIndex row index
 * @param columnIndex column index
 * @return value at specified row index and column index.
 */
public String getStringAt( int rowIndex, int columnIndex ){
	// With String expected, check returns false for a String column and throws for any other
	// class.
	if( check( columnIndex, Constants.STRING ) )
		return toString(getValueAt( rowIndex, columnIndex ));
	return (String)getValueAt( rowIndex, columnIndex );
}
public void setStringAt( String value, int rowIndex, int columnIndex ){
	if( check( columnIndex, Constants.STRING ) )
		setValueAt( toColumnClass( value, columnIndex ),
rowIndex, columnIndex);
	else
		setValueAt( value, rowIndex, columnIndex);
}
public int getIntAt( int rowIndex, int columnIndex ){
	// On a String column the text is parsed by toInt; on an Integer column the wrapper is unboxed;
	// any other class throws inside check.
	if( check( columnIndex, Constants.INT ) )
		return toInt(getValueAt( rowIndex, columnIndex ));
	return ((Integer)getValueAt( rowIndex, columnIndex )).intValue();
}
public void setIntAt( int value, int rowIndex, int columnIndex ){
	// On a String column the value is stored as text; otherwise it is boxed as an Integer.
	if( check( columnIndex, Constants.INT ) )
		setValueAt( toColumnClass( value, columnIndex ), 
rowIndex, columnIndex );
	else
		setValueAt( new Integer(value), rowIndex, columnIndex );
}
public float getFloatAt( int rowIndex, int columnIndex ){
	if( check( columnIndex, Constants.FLOAT ) )
		return toFloat(getValueAt( rowIndex, columnIndex ));
	return ((Float)getValueAt( rowIndex, columnIndex )).floatValue();
}
public void setFloatAt( float value, int rowIndex, int columnIndex ){
	// On a String column the text is rounded to three decimals, so 0.12345f is stored as "0.123".
	if( check( columnIndex, Constants.FLOAT ) )
		setValueAt( toColumnClass( value, columnIndex ), 
rowIndex, columnIndex );
	else
		setValueAt( new Float(value), rowIndex, columnIndex );
}
public double getDoubleAt( int rowIndex, int columnIndex ){
	if( check( columnIndex, Constants.DOUBLE ) )
		return toDouble(getValueAt( rowIndex, columnIndex ));
	return ((Double)getValueAt( rowIndex, columnIndex )).doubleValue();
}
public void setDoubleAt( double value, int rowIndex, int columnIndex ){
	// On a String column the text comes from the double formatter, rounded to three decimals.
	if( check( columnIndex, Constants.DOUBLE ) )
		setValueAt( toColumnClass( value, columnIndex ), 
rowIndex, columnIndex );
	else
		setValueAt( new Double(value), rowIndex, columnIndex );
}

/**
 * Get column values for a matrix indexed by column.
 */
public String[] getStringColumn( String name ){
	// Only valid for String columns; other column classes return a different array type and the
	// cast throws.
	return (String[]) getColumn( name );
}
public String[] getStringColumn( int columnIndex ){
	return (String[]) getColumn( columnIndex );
}
/**
 * Get row values for a matrix indexed by row.
 */
public String[] getStringRow( int rowIndex ){
	return (String[]) getRow( rowIndex );
}


public int[] getIntColumn( String name ){
	// Only valid for int columns, as getColumn returns int[] only for those.
	return (int[]) getColumn( name );
}
public int[] getIntColumn( int columnIndex ){
	return (int[]) getColumn( columnIndex );
}
public int[] getIntRow( int rowIndex ){
	return (int[]) getRow( rowIndex );
}


public float[] getFloatColumn( String name ){
	return (float[]) getColumn( name );
}
public float[] getFloatColumn( int columnIndex ){
	return (float[]) getColumn( columnIndex );
}
public float[] getFloatRow( int rowIndex ){
	// getRow picks the array type from column 0, so column 0 must be a float column.
	return (float[]) getRow( rowIndex );
}

public double[] getDoubleColumn( String name ){
	return (double[]) getColumn( name );
}
public double[] getDoubleColumn( int columnIndex ){
	return (double[]) getColumn( columnIndex );
}
public double[] getDoubleRow( int rowIndex ){
	return (double[]) getRow( rowIndex );
}

public RelationalDatabase getSubset( Selection selection){
	// The new database's accessor is built from this database and the selection.
	Accessor subset = new SubsetAccessor( this, selection );
	return new DefaultDatabase( subset );
}
/**
* Copies a Table into current database starting at top left position.
* The region affected is: 0 to table.getRowCount()-1 and 0 to 
* table.getColumnCount()-1.
* @param table table to be copied into RelationalDatabase.
*/
public void copyFrom( Table table ){
	copyFrom( table, 0, 0 );
}
/**
* Copies a Table into current database starting at given
* row and column offsets.
* @param table table to be copied into RelationalDatabase.
*/
public void copyFrom( Table table, int rowOffset, int columnOffset){
	// Sizes come from the source table, and offsets plus that size must fit this database: a 2x3
	// table at offsets (1,4) fills rows 1-2 and columns 4-6.
	int n = table.getRowCount();
	int m = table.getColumnCount();
	for( int rr = 0; rr < n; rr++ ){
		for( int cc = 0; cc < m; cc++ ){
			// Each value goes through setValueAt, so the accessor decides any conversion.
			setValueAt( table.getValueAt(rr, cc), rr+rowOffset, 
cc+columnOffset);
		}
	}
}
/**
* Copies the current database into a Table, reading from the top left
* position. The region filled is: 0 to table.getRowCount()-1 and 0 to 
* table.getColumnCount()-1.
* @param table table to receive the values.
*/
public void copyInto( Table table ){
	copyInto( table, 0, 0 );
}
/**
* Copies the current database into a Table, reading from the given
* row and column offsets.
*/
public void copyInto( Table table, int rowOffset, int columnOffset){
	// Here sizes come from the destination table and the offsets apply to this database:
	// copyInto(t,2,0) with a 3x2 t reads rows 2-4, columns 0-1.
	int n = table.getRowCount();
	int m = table.getColumnCount();
	for( int rr = 0; rr < n; rr++ ){
		for( int cc = 0; cc < m; cc++ ){
			table.setValueAt( getValueAt(rr+rowOffset, cc+columnOffset),
 rr, cc);
		}
	}
}
public void flush(){
	accessor.flush();
}
public String toString(){
	String str = "";
	// Each cell is followed by a space and each row by a newline, so a 2x2 of 1,2,3,4 prints "1 2
	// \n3 4 \n".
	for( int rr=0; rr<getRowCount(); rr++ ){
		for( int cc=0; cc<getColumnCount(); cc++ ){
			str+=getValueAt(rr, cc)+" ";
		}
		str+="\n";
	}
	return str;
}


}
