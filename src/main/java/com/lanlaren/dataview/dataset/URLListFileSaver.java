/*
 * Writes any ItemList as a URL list file by copying it into a URLListFile and saving it under the
 * given name, which is then returned.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

public class URLListFileSaver	extends	PluginModule	implements ItemListSaver, DatasetFiles {

	public URLListFileSaver () {
		setName("URLListFileSaver");
		setDescription("Saves Pleasure URL-List-File");
	}

	// Filename filter service
	public	boolean	accept	(String filename) {
		String suffix = Filename.getSuffix (filename);

		// Resource URLs are refused even when they end in .lst. A name with no suffix, or with a
		// .lst suffix in any case, is accepted; other suffixes are not.
		if (ResourceManager.isResourceURL (filename)) {
			return	false;
		}
		else	if (suffix.length () == 0) {
			return	true;
		}
		else	if (suffix.equalsIgnoreCase (".lst")) {
			return	true;
		}
		else {
			return	false;
		}
	}

	public String saveItemList (String filename, ItemList list) throws IOException {
		new	URLListFile (list).save (filename);
		return	filename;
	}
}
