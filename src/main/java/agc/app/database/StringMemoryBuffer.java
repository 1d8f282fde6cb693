package agc.app.database;

import com.lanlaren.pub.enterprize.Constants;

/**
 * Table implementation which contains an inner storage for string objects.
 */

public class StringMemoryBuffer extends MemoryBuffer {
	
	public StringMemoryBuffer(String[][] keyList) {
		super(keyList);
	}

	public StringMemoryBuffer(String[][] keyList, String[] columnName) {
		super(keyList, columnName);
	}

	public StringMemoryBuffer(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	public StringMemoryBuffer(int rowCount, int columnCount, String[] columnName) {
		super(rowCount, columnCount, columnName);
	}

	/**
	 * Obtains the common column class of all columns in the buffer.
	 *
	*/
	public Class getColumnClass(int column) {
		return Constants.STRING;
	}

	/**
	 * Set some test values to the buffer table. Useful for test purpose
	 *
	*/
	public void setTestValues(int offset) {
		int columnCount = getColumnCount();
		int rowCount = getRowCount();
		String s;
		for (int row=0; row<rowCount; ++row) {
			int r = row+offset;
			for (int column=0; column<columnCount; ++column) {
				s = new StringBuffer().append(r).append(",").append(column+offset).toString();
				setValueAt(s, row, column);
			}
		}
	}
}
