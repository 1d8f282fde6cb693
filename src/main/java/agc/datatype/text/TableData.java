/*
 * Holds a table of strings as an array of row arrays whose rows may differ in length, and exposes
 * it through the Table interface. The sizes are kept in rowCount and columnCount, and addRow grows
 * the row array in steps of 32. startRow hides leading rows from callers: getRowCount, the cell
 * accessors and getRow all apply it to the row index before using the array. getString, however,
 * still prints from row zero.
 */
package agc.datatype.text;

import com.lanlaren.pub.enterprize.Table;

import java.io.PrintStream;
import java.io.Serializable;

public class TableData implements Table,Serializable {
	protected String[][] data;
	protected int rowCount,columnCount;
	/**
	 * Row whose cells give the column names; -1 means names are made from letters instead.
	 */
	protected int headerRow = -1;
	protected int startRow = 0;	// 読み飛ばす行の数

	public TableData(){ }

	public TableData( int rows, int columns ) {
		rowCount = rows;
		columnCount = columns;
		data = new String[rowCount][columnCount];
	}

	public TableData(TableData table) {
		// The data array itself is shared rather than copied, so later cell changes through either
		// table show in both.
		data = table.data;
		rowCount = table.rowCount;
		columnCount = table.columnCount;
		headerRow = table.headerRow;
		startRow = table.startRow;
	}

	public TableData(Table table){
		this(table.getRowCount(),table.getColumnCount());
		int rows = table.getRowCount();
		int columns = table.getColumnCount();
		// Cells are copied one by one through setValueAt, which adds startRow; here startRow is
		// still 0.
		for(int i = 0;i < rows;++i)
			for(int j = 0;j < columns;++j)
				setValueAt(table.getValueAt(i,j),i,j);
	}

	public boolean isCellEditable(int row,int column){ return true; }
	public int getRowCount(){ return rowCount - startRow; }
	public int getColumnCount(){ return columnCount; }

	public String getColumnName(int column) {
		if (headerRow == -1) {
			// A .. Z will be used for 26 columns
			if (column < 0x1A) return new String(new char[] { (char) ('A' + column) });
			// A0 .. Z9 will be used
			if (column < 0x11E){
				// Column 30 gives 30 - 26 = 4, so the name is "A4"; column 40 gives 14, so the
				// name is "B4".
				column -= 0x1A;
				return new StringBuffer().append(new String(new char[] { (char) ('A' + (column/10)) })).append(column%10).toString();
			}
			// A00 .. Z99 after that
			column -= 0x11E;
			// Column 300 gives 300 - 286 = 14, so the name is "A14".
			return new StringBuffer().append(new String(new char[] { (char) ('A' + (column/100)) })).append((column%100)/10).append(column%10).toString();
		}
		else return data[headerRow][column];
	}

	public Class getColumnClass(int column){ return new String().getClass(); }
	public void setValueAt(Object value,int row,int column){ data[row + startRow][column] = (String)value; }
	public Object getValueAt(int row,int column){
		row += startRow;
		// Rows out of range and columns past the end of a short row give null.
		if ((row < 0) || (row >= data.length))return null;
		if (column >= data[row].length)return null;
		return data[row][column];
	}

	public String getStringAt(int row,int column) { return (String)getValueAt(row,column); }

	public TableData getSubset(int[] rows,int[] cols){
		TableData result = new TableData(rows.length,cols.length);
		for(int i = 0;i < rows.length;++i)
			for(int j = 0;j < cols.length;++j)
				result.setValueAt(getValueAt(rows[i],cols[j]),i,j);
		return result;
	}

	public void addRow(String[] values){
		// The first row allocates 32 slots, and a full array is replaced by one 32 slots longer;
		// slots beyond rowCount stay null.
		if (data == null) data = new String[32][];   // 超いいかげんだ
		else if (data.length == rowCount) {
			String[][] newData = new String[data.length + 32][];   // コピーだー
			System.arraycopy(data,0,newData,0,data.length);
			data = newData;
		}
		String[] newValues = new String[values.length];
		// The caller's array is copied, so changing it later does not alter the table, and
		// columnCount grows to the widest row added.
		System.arraycopy(values,0,newValues,0,values.length);
		data[rowCount] = newValues;
		++rowCount;
		if (columnCount < values.length) columnCount = values.length;
	}

	protected String[][] getData() {
		return data;
	}

	public String[] getRow(int row) {
		row += startRow;
		if ((row < 0) || (row >= data.length))return null;
		return data[row];
	}
	/**
	 * The second argument is not used here; the cached subclass uses it as an item limit.
	 */
	public String[] getRow(int row, int useless) {
		row += startRow;
		if ((row < 0) || (row >= data.length))return null;
		return data[row];
	}

	public String[] getColumn(int column) {
		return getColumnSubset( column, 0, getRowCount() );
	}

	/**
	 * The startRow parameter hides the field and is added on top of it, because getValueAt applies
	 * the field's offset again.
	 */
	public String[] getColumnSubset(int column, int startRow, int count) { // セル単位
		String[] result = new String[count];
		for(int i = 0;i < result.length;++i)
			result[i] = (String)getValueAt(i + startRow,column);
		 return result;
	 }
	public void setHeaderRow(int row){headerRow = row;}

	public void setStartRow(int startRow){this.startRow = startRow;}

	public String getString(){
		int i,j;
		String result = "";
		// Prints every stored row, including rows skipped by startRow; a null cell appears as the
		// text "null".
		for(i = 0;i < rowCount;++i){
			for(j = 0;j < data[i].length;++j){
				result += data[i][j];
				if (j + 1 != data[i].length)result+='\t';
			}
			result+='\n';
	    }
	    return result;
	}

    public void print() {
    	print(System.out);
    }

    public void print(PrintStream st){
		st.println(getString());
	}


}
