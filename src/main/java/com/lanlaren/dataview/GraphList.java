package com.lanlaren.dataview;

/**
 *  Class to represent a bunch of GraphModel's.
 *
 */
public interface GraphList
{
	/**
	 *  Gets the number of items in the list.
	 */
	public int getItemCount();

	/**
	 *  Gets the graph model at the given index.
	 */
	public GraphModel getItemAt(int index);

	/**
	 * Sets the item at the given index.
	 */
	public void setItemAt(GraphModel item, int index);
}
