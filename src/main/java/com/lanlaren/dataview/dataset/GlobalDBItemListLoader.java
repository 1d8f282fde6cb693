/*
 * Item-list loader plugin that answers the exact source path "database:*" with a newly built
 * GlobalDBItemList and ignores the path otherwise.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

public class GlobalDBItemListLoader extends PluginModule implements ItemListLoader {

	public GlobalDBItemListLoader() {
		super();
		setName("GlobalDBItemListLoader");
		setDescription("Makes list for of all currently available databases.");
	}

	public boolean accept(String sourcepath) {
		// The match is exact; a null path throws because equals is called on it.
		if (sourcepath.equals("database:*")) return true;
		return false;
	}

	public ItemList loadItemList(String sourcepath) throws IOException {
		return new GlobalDBItemList();
	}

}
