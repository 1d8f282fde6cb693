/*
 * Plugin contract: accept tests a target path, and saveItemList writes the list and returns a
 * String that the saver unit keeps as the saved URL.
 */
package com.lanlaren.dataview.dataset;

import java.io.IOException;

public interface ItemListSaver {
	public boolean accept(String sourcepath);
	public String saveItemList(String sourcepath, ItemList itemlist)
				throws IOException;
}
