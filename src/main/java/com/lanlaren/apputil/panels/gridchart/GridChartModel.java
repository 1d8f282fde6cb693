/*
 * Holds a grid chart's layout: counts of pages, rows and columns, optional fixed column widths,
 * and a title. It supplies default answers that subclasses override per chart. Its table events
 * reach GridChart through fireModelEvent, which fires table-data-changed.
 */
package com.lanlaren.apputil.panels.gridchart;

import java.awt.Color;

import javax.swing.table.AbstractTableModel;

public class GridChartModel extends AbstractTableModel
{
	/**
	 * Grid line weights. GridChart draws MAJOR, NORMAL and MINOR lines in progressively lighter
	 * grays.
	 */
	public static final int MAJOR = 2;
	public static final int NORMAL = 1;
	public static final int MINOR = 0;

	int		pageCount = 1;
	int		rowCount = 10;
	int		columnCount = 2;
	int []	columnSize;			// Pixel size if need
	String	titleString;

	Color	gridColor = Color.gray;
	Color	textColor = Color.black;

	protected void fireModelEvent()
	{
		fireTableDataChanged();
	}

	public String getTitleString()
	{
		return titleString;
	}

	public void setTitleString( String s )
	{
		titleString = s;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	public void setPageCount( int pageCount )
	{
		this.pageCount = pageCount;
	}

	public int getRowCount()
	{
	    return rowCount;
	}

	public void setRowCount( int rowCount )
	{
	    this.rowCount = rowCount;
	}

	public int getColumnCount()
	{
	    return columnCount;
	}

	public void setColumnCount( int columnCount )
	{
	    this.columnCount = columnCount;
	}

	public int getColumnSize( int index )
	{
		if( columnSize == null ) return 0;
		return columnSize[ index ];
	}

	/**
	 * The array is sized from the current column count, so call this after setColumnCount. An
	 * index outside that range throws ArrayIndexOutOfBoundsException.
	 */
	public void setColumnSize( int size, int index )
	{
		if( columnSize == null ) columnSize = new int[ getColumnCount() ];
		columnSize[ index ] = size;
	}

	// -------------------------------------------------------------------
	// interface for view

	public String getColumnGridName( int col )
	{
		return null;
	}

	public int getColumnGridType( int col )
	{
		return NORMAL;
	}

	public int getRowGridType( int row )
	{
		return NORMAL;
	}

	// dimension of ( rowCount X columnCount )
	public Color getColorAt( int row, int col )
	{
		return null;
	}

	// dimension of ( rowCount X columnCount )
	public boolean isCellVisible( int row, int col )
	{
		return true;
	}

	// dimension of ( rowCount X columnCount )
	public Object getValueAt( int row, int col )
	{
		return null;
	}

	// dimension of ( columnCount )
	public boolean isColumnValued( int col )
	{
		return false;
	}

	/**
	 * Returns columnCount + 1 line positions. A fixed width is used as is, and a width of 0 shares
	 * what remains equally over the remaining columns, so the last column takes any remainder. For
	 * 3 auto columns in 100 px starting at 0, the lines are 0, 33, 66 and 100.
	 */
	public int [] computeGridX( int startX, int sizeX )
	{
		int columnCount = getColumnCount();
		int gridX[] = new int[ columnCount + 1 ];

		int startXNext = startX;
		int restW = sizeX;
		for( int i=0;i<=columnCount;i++ ) {
			gridX[i] = startXNext;

			if( i == columnCount ) break;

			int size = getColumnSize( i );
			if( size == 0 ) size = restW / ( columnCount - i );
			startXNext += size;
			restW -= size;
		}

		return gridX;
	}
}
