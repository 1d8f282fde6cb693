/*
 * Holds a fixed number of graph slots, each stored as a PlotModel, and passes on the URL of the
 * first slot that can supply one. The constructors fill every slot with an empty DefaultPlotModel.
 * Given a table, they then replace slot 0 with a plot that wraps a DefaultGraphModel of that
 * table.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 *  com.lanlaren.dataview.DefaultGraphList.java
 */
public class DefaultGraphList implements GraphList ,URLProvider
{
	public DefaultGraphList( int initialSize )
	{
		// setSize must run first because setElementAt only replaces existing slots and does not
		// grow the Vector. The table constructors therefore need an initialSize of at least 1.
		items.setSize(initialSize);
		for ( int i = 0; i < initialSize; i++ )
		{
			setItemAt(new DefaultPlotModel() ,i);
		}
	}

	public DefaultGraphList( TableModel tableModel )
	{
		this(defaultSize);
		setItemAt(new DefaultGraphModel(tableModel) ,0);
	}

	public DefaultGraphList( TableModel tableModel ,int initialSize )
	{
		this(initialSize);
		setItemAt(new DefaultGraphModel(tableModel) ,0);
	}

	public DefaultGraphList( TableModel tableModel ,double gxmin ,double gymin ,double gymax )
	{
		this(defaultSize);
		setItemAt(new DefaultGraphModel(tableModel ,gxmin ,gymin ,gymax) ,0);
	}

	public int getItemCount()
	{
		return items.size();
	}

	public GraphModel getItemAt( int index )
	{
		return (GraphModel) items.elementAt(index);
	}

	public void setItemAt( GraphModel graphModel ,int index )
	{
		// A graph that is not a plot is wrapped in a DefaultPlotModel, so every item stored
		// through here is also a PlotModel.
		if ( !(graphModel instanceof PlotModel) )
		{
			graphModel = new DefaultPlotModel(graphModel);
		}
		items.setElementAt(graphModel ,index);
	}

	public URLRepresentation getURLRepresentation()
	{
		// Slots are searched in order and the first provider wins. The method returns null when no
		// slot is a URLProvider.
		for ( int i = 0; i < getItemCount(); i++ )
		{
			GraphModel item;
			if ( (item = getItemAt(i)) instanceof URLProvider )
			{
				return ((URLProvider) item).getURLRepresentation();
			}
		}
		return null;
	}

	static int defaultSize = 8;
	Vector items = new Vector();
}
