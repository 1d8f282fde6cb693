/*
 * Loads an ItemList from a file whose suffix is .lst, ignoring case, by building a URLListFile
 * that reads all entries at once.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

public class URLListFileLoader	extends	PluginModule	implements ItemListLoader, DatasetFiles	{

	public URLListFileLoader () {
		setName("URLListFileLoader");
		setDescription("Loads Pleasure URL-List-File");
	}

	// Filename filter service
	public	boolean	accept	(String filename) {
		// For example, data.LST is accepted and data.txt is not.
		if (Filename.getSuffix (filename).equalsIgnoreCase (".lst")) {
			return	true;
		}
		else {
			return	false;
		}
	}

	public ItemList loadItemList (String filename) throws IOException {
		return	new	URLListFile (filename);
	}
}
