/*
 * Saves an ItemList by registering it with ResourceManager as a copy-paste resource rather than
 * writing a file. The name argument is only logged, and the register result is returned as the
 * saved location.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

public class ResourceItemListSaver
	extends PluginModule
	implements ItemListSaver {

	public	ResourceItemListSaver() {
		setName("ResourceItemListSaver");
		setDescription("Saves Item List to resource");
	}

	public	boolean	accept (String name) {

		// Only the exact string "object:*" is accepted.
		if (name.equals ("object:*")) {
			return true;
		}

		return false;
	}

	public String saveItemList (String name, ItemList itemList) throws IOException {

		D.b("ResourceItemListSaver.saving item list: " + name);

		return ResourceManager.register (new CopyPasteResource (itemList));
	}
}
