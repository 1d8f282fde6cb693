package com.lanlaren.dataview;

import java.awt.Color;

/**
 *  Graph model.  Data model that is capable of being
 *  represented by xy graph.
 *
 */
public interface GraphModel extends FloatTableModel
{
	/**
	 *  Obtains the title name associated with this model.
	 */
	public String getTitle();

	/**
	 *  Prohibiting the plotting of some columns, such as
	 *  those containing the X axis values (should not be plotted as the Y axis)
	 *  or a column which is not a double (float, int)....
	 */
	public boolean isColumnPlottable(int column);

	/**
	 *  Obtains the description associated with some column. This may be null.
	 */
	public String getColumnDescription(int column);

	/**
	 *  Obtains the unit associated with some column. This may be null.
	 */
	public String getColumnUnit(int column);

	/**
	 *  Prefered color associated with some column.
	 */
	public Color getColumnColor(int column);

	/**
	 *  Setting the prefered color associated with some column.
	 */
	public void setColumnColor(Color color, int column);

	/**
	 *  Returns the information concerning the time index.
	 */
	public Indexing getIndexing();

	/**
	 *  Tells the views that I have been modified (major).
	 */
	public void fireModelEvent();

	/**
	 * Sets the activation state.
	 */
	public void setActive(boolean active);

	/**
	 * Obtains the activitation state of this model.
	 */
	public boolean isActive();
}
