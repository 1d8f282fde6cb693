/*
 * Gives access to a search's results as an ItemList.
 */
package com.lanlaren.dataview.dataset;

public interface ResultSet {
	public ItemList getItemList ();
}
