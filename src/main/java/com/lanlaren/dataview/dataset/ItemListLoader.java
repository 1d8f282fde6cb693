/*
 * Plugin contract: accept tests a source path, and loadItemList builds the ItemList from it.
 */
package com.lanlaren.dataview.dataset;

import java.io.IOException;

public interface ItemListLoader {
	public boolean accept(String sourcepath);
	public ItemList loadItemList(String sourcepath)
				throws IOException;
}
