/*
 * Wraps a table through TableFloatBridge and adds per-column display settings (plottable flag,
 * description, unit, color), one Indexing shared by all columns, and a title. Every constructor
 * calls initParams after the superclass is built, so the arrays are sized to the column count at
 * that moment.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.D;

import java.awt.Color;

import javax.swing.table.TableModel;

/**
 *  com.lanlaren.dataview.DefaultGraphModel.java
 */
public class DefaultGraphModel extends TableFloatBridge implements GraphModel ,CloneableObject ,Cloneable
{
	public DefaultGraphModel( TableModel tableModel )
	{
		super(tableModel);
		initParams();
	}

	public DefaultGraphModel( TableModel tableModel ,double gxmin ,double gymin ,double gymax )
	{
		super(tableModel ,gxmin ,gymin ,gymax);
		initParams();
	}

	protected Object clone() throws CloneNotSupportedException
	{
		DefaultGraphModel instance = (DefaultGraphModel) super.clone();
		instance.listeners.removeAllElements();
		return instance;
	}

	//  Cloneable implementation
	public Object createClone()
	{
		try
		{
			return clone();
		}
		catch ( CloneNotSupportedException e )
		{
			e.printStackTrace();
			throw D.bug();
		}
	}

	public boolean isColumnPlottable( int columnIndex )
	{
		return columnPlottable[columnIndex];
	}

	public String getColumnDescription( int columnIndex )
	{
		return columnDescription[columnIndex];
	}

	public String getColumnUnit( int columnIndex )
	{
		return columnUnit[columnIndex];
	}

	public Color getColumnColor( int columnIndex )
	{
		return columnColor[columnIndex];
	}

	public void setColumnColor( Color newColor ,int columnIndex )
	{
		columnColor[columnIndex] = newColor;
	}

	/**
	 * All columns share the one model-wide Indexing, so the column argument is ignored.
	 */
	public Indexing getColumnIndexing( int columnIndex )
	{
		return indexing;
	}

	public Indexing getIndexing()
	{
		return indexing;
	}

	public void setIndexing( Indexing indexing )
	{
		this.indexing = indexing;
	}

	void initParams()
	{
		// Field initializers have already run by now, so colorAssigner is ready. Descriptions and
		// units are left null.
		int columnCount = getColumnCount();

		columnPlottable = new boolean[columnCount];
		columnDescription = new String[columnCount];
		columnUnit = new String[columnCount];
		columnColor = new Color[columnCount];

		// When the superclass supplies columnNumberCount, a column is plottable only if its count
		// is non-zero. Otherwise every column is plottable. Colors follow the column index either
		// way, so with the default palette column 16 repeats column 0's color.
		if ( columnNumberCount != null )
		{
			for ( int i = 0; i < columnCount; i++ )
			{
				columnPlottable[i] = columnNumberCount[i] != 0;
				columnColor[i] = colorAssigner.getColorAt(i);
			}
		}
		else
		{
			for ( int i = 0; i < columnCount; i++ )
			{
				columnPlottable[i] = true;
				columnColor[i] = colorAssigner.getColorAt(i);
			}
		}
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	String title;
	boolean[] columnPlottable;
	String[] columnDescription;
	String[] columnUnit;
	Color[] columnColor;

	ColorAssigner colorAssigner = new DefaultColorAssigner();
	Indexing indexing = new DefaultIndexing();
}
