/*
 * Presents a wrapped table model as a table whose column i is column columnSelection[i] of the
 * wrapped model. Rows pass through unchanged. Every column-based call, including edits, is
 * redirected through the index array.
 */
package com.lanlaren.dataview;

import javax.swing.table.TableModel;

/**
 *  com.lanlaren.dataview.ColumnSelectionTableFilter.java
 */
public class ColumnSelectionTableFilter extends AbstractTableFilter
{
	/**
	 * The array is kept by reference, so later writes to it change the visible columns. Each entry
	 * must be a valid column of tableModel.
	 */
	public ColumnSelectionTableFilter( TableModel tableModel ,int[] columnSelection )
	{
		super(tableModel);
		this.columnSelection = columnSelection;
	}

	public int getColumnCount()
	{
		// A duplicate entry shows the same source column twice, and an empty array gives a table
		// with no columns.
		return columnSelection.length;
	}

	public String getColumnName( int columnIndex )
	{
		return tableModel.getColumnName(columnSelection[columnIndex]);
	}

	public Class getColumnClass( int columnIndex )
	{
		return tableModel.getColumnClass(columnSelection[columnIndex]);
	}

	public boolean isCellEditable( int rowIndex ,int columnIndex )
	{
		return tableModel.isCellEditable(rowIndex ,columnSelection[columnIndex]);
	}

	public Object getValueAt( int rowIndex ,int columnIndex )
	{
		return tableModel.getValueAt(rowIndex ,columnSelection[columnIndex]);
	}

	public void setValueAt( Object object ,int rowIndex ,int columnIndex )
	{
		tableModel.setValueAt(object ,rowIndex ,columnSelection[columnIndex]);
	}

	int[] columnSelection;
}
