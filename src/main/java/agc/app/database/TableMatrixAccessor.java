/*
 * Joins a grid of Tables into one large table, with blocks placed side by side and stacked. The
 * constructor records where each block row and block column starts. Each cell access then finds
 * the block that holds the global index and subtracts that start to get the index inside the
 * block. Row heights are taken from the first column of blocks and column widths from the first
 * row, so blocks in the same row or column are expected to match.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.Table;

import java.io.Serializable;

public class TableMatrixAccessor implements Accessor, Serializable {

	static final boolean debug = false;

	Table[][] buf;
	int rowCount;
	int columnCount;
	int[] rowIndex;
	int[] columnIndex;

	public TableMatrixAccessor(Table[][] buf) {
		this.buf = buf;

		this.rowCount = 0;
		// rowIndex[i] is the first global row of block row i. With block heights 3 and 5 it holds
		// {0, 3}, and rowCount ends at 8.
		rowIndex = new int[buf.length];
		for (int index=0; index<buf.length; ++index) {
			rowIndex[index] = rowCount;
			rowCount += buf[index][0].getRowCount();
		}

		this.columnCount = 0;
		columnIndex = new int[buf[0].length];
		for (int index=0; index<buf[0].length; ++index) {
			// Columns use the same scheme; the array starts at zero, so += here amounts to plain
			// assignment.
			columnIndex[index] += columnCount;
			columnCount += buf[0][index].getColumnCount();
		}
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public String getColumnName(int column) {
		int columnBlock = getColumnBlock(column);
		int columnBlockIndex = getColumnBlockIndex(columnBlock, column);
		return buf[0][columnBlock].getColumnName(columnBlockIndex);
	}

	public Class getColumnClass(int column) {
		int columnBlock = getColumnBlock(column);
		int columnBlockIndex = getColumnBlockIndex(columnBlock, column);
		return buf[0][columnBlock].getColumnClass(columnBlockIndex);
	}

	public Object getValueAt(int row, int column) {
		int rowBlock = getRowBlock(row);
		int rowBlockIndex = getRowBlockIndex(rowBlock, row);
		int columnBlock = getColumnBlock(column);
		int columnBlockIndex = getColumnBlockIndex(columnBlock, column);
		return buf[rowBlock][columnBlock].getValueAt(rowBlockIndex, columnBlockIndex);
	}

	public void setValueAt(Object value, int row, int column) {
		int rowBlock = getRowBlock(row);
		int rowBlockIndex = getRowBlockIndex(rowBlock, row);
		int columnBlock = getColumnBlock(column);
		int columnBlockIndex = getColumnBlockIndex(columnBlock, column);
		buf[rowBlock][columnBlock].setValueAt(value, rowBlockIndex, columnBlockIndex);
	}

	public boolean isCellEditable(int row, int column) {
		int rowBlock = getRowBlock(row);
		int rowBlockIndex = getRowBlockIndex(rowBlock, row);
		int columnBlock = getColumnBlock(column);
		int columnBlockIndex = getColumnBlockIndex(columnBlock, column);
		return buf[rowBlock][columnBlock].isCellEditable(rowBlockIndex, columnBlockIndex);
	}

	public void flush() { ; }

	protected int getRowBlock(int row) {
		// The scan stops at the first start beyond row and returns the block before it. With
		// starts {0, 3}, row 4 finds no larger start, so it falls through to the last block, 1,
		// and getRowBlockIndex gives 4-3 = 1.
		for (int index=1; index<rowIndex.length; ++index) {
			if (rowIndex[index]>row) {
				return index-1;
			}
		}
		return rowIndex.length-1;
	}

	protected int getRowBlockIndex(int block, int row) {
		return row-rowIndex[block];
	}

	protected int getColumnBlock(int column) {
		for (int index=1; index<columnIndex.length; ++index) {
			if (columnIndex[index]>column) {
				return index-1;
			}
		}
		return columnIndex.length-1;
	}

	protected int getColumnBlockIndex(int block, int column) {
		return column-columnIndex[block];
	}
}
