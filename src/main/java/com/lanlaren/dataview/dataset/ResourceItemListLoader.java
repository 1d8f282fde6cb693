/*
 * Loads an ItemList that was registered with ResourceManager under a resource URL. accept
 * prefetches the resource and checks that it holds an ItemList before loadItemList retrieves the
 * data and casts it. Callers should therefore test accept first.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

public class ResourceItemListLoader
	extends PluginModule
	implements ItemListLoader {

	/**
	 * Resolved on first use by classForName, which turns a missing class into
	 * NoClassDefFoundError.
	 */
	static Class itemListClass;

	public	ResourceItemListLoader() {
		setName("ResourceItemListLoader");
		setDescription("Loads Item List from resource");
	}

	public	boolean	accept (String url) {
		if (ResourceManager.isResourceURL (url)) {
			try {
				return ResourceManager.prefetch (url).isInstanceOf
					(itemListClass == null ?
					itemListClass = classForName ("com.lanlaren.dataview.dataset.ItemList") :
					itemListClass);
			}
			catch (ResourceException e) {
				// A failed prefetch is printed and then treated as not accepted.
				e.printStackTrace ();
			}
		}

		return false;
	}

	public ItemList loadItemList (String url) throws IOException {
		D.b("ResourceItemListLoader.loading item list: " + url);

		// Throws ClassCastException if the resource holds something other than an ItemList.
		return (ItemList) ResourceManager.retrieve (url).getData ();
	}

	static Class classForName (String name) {
		try
		{
			return Class.forName (name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
