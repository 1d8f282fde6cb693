package com.lanlaren.dataview;

import javax.swing.table.AbstractTableModel;

import std.basic.D;

/**
 * ValueTableBridge provides two dimension table access to a ValueSource.
 */
public class ValueTableBridge extends AbstractTableModel{

	/** 2 dimension row number     */
	protected int rowCount;
		
	/** 2 dimension column number  */
	protected int columnCount;
		
	/** ValueSource object         */
	protected ValueSource valueSource;
		
	/** 
	 * Constructor, the row number is derived from the value count
	 * and the given column number
	 * @param valueSource the ValueSource
	 * @param _columnCount the number of columns
	 */		
	public ValueTableBridge(ValueSource valueSource, int _columnCount){
			
		this.valueSource = valueSource;
		
		this.columnCount = _columnCount; 
		
		// Integer division drops a partial last row: 10 values in 3 columns give 3 rows and leave
		// the tenth value unreachable. A column count of zero throws ArithmeticException.
		rowCount = this.valueSource.getValueCount() / columnCount;
		
		D.b("row&columns determined as "+rowCount+" x "+columnCount);
	}
		
	/**
	 * get the data file path
	 */
	public String getURL(){
		return valueSource.getURL();		
	}
		
	/**
	 * get raw description (short)
	 */
	public String getName(){
		return valueSource.getName();
	}
		
	/**
	 * get raw description (long)
	 */
		public String getDescription(){
		return valueSource.getDescription();
	}
	/**
	 * get a raw convenient usage, for representing
	 * value as a table (matrix), defining row numbers
	 */
	public int getRowCount(){
		return rowCount;
	}
		
	/**
	 * Neither setter recomputes the other dimension, so rows times columns can stop matching the
	 * value count.
	 */
	public void setRowCount(int rowCount){
		this.rowCount = rowCount;
	}
		
	public int getColumnCount(){
		return columnCount;
	}
		
	public void setColumnCount(int columnCount){
		this.columnCount = columnCount;
	}
		
	/**
	 * copy from AbstractTableModel
	 * @param row
	 * @param column
	 */
	public Object getValueAt(int row, int column){
			/* values are laid out row by row */
				int index = (row * columnCount + column);
				// Row-major index: with 4 columns, row 2 column 1 reads value 9. Bounds are left
				// to the value source.
				return valueSource.getValueAt(index);
	}
	
	public ValueSource getValueSource(){
		return valueSource;
	}
	
	/**
	 * Row and column counts are kept as they are and are not derived again from the new source.
	 */
	public void setValueSource(ValueSource valueSource){
		this.valueSource = valueSource;
	}
}
