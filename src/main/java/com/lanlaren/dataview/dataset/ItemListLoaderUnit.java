/*
 * Data-flow unit that turns a source path into an ItemList and passes it downstream.
 * setInputObject forwards a super message as is; for any other message it treats the data as a
 * path string and asks the plugins registered under ITEM_LIST_LOADER, in group order, and the
 * first plugin whose accept returns true loads the list. The result is wrapped in a DataFlow held
 * in object, which getOutputObject and getTitleName read. filePath records the path only when
 * Filename reports it as local.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractLoaderUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.UnsupportedFileException;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

public class ItemListLoaderUnit extends AbstractLoaderUnit {

	public static final String LOADER_PLUGIN = "ITEM_LIST_LOADER";
	DataFlow object;
	String filePath;

	public ItemListLoaderUnit() {
		super();
	}

	public String getName() {
		return "ItemListLoaderUnit";
	}

	public String getDescription() {
		return "Loads an item list file.";
	}

	/**
	 * Prefers the list's own name, then the file-name part of filePath, and returns null when
	 * nothing has been loaded.
	 */
	public String getTitleName() {
		if (object == null) return null;
		ItemList list = (ItemList)(object.getData());
		if (list == null) return null;
		String title = list.getName();
		if (title != null) return title;
		if (filePath == null) return null;
		return Filename.getFilename(filePath);
	}

	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	/**
	 * A non-super message must carry a String path, or a ClassCastException escapes. An
	 * IOException is reported and skips activateDestination.
	 */
	public void setInputObject(DataFlow newInput) {
		Object obj = newInput.getData();
		try {
			if (newInput.isSuperMessage()) {
				object = newInput;
			} else {
				loadFile((String)obj);
			}
			activateDestination();
		} catch(IOException e) {
			if (D.debug) {
				D.b("ItemListLoaderUnit: error caught as..");
				e.printStackTrace();
			}
			reportException(e);
		}
	}

	static Class itemListClass;
	/**
	 * Caches the Class object after the first lookup.
	 */
	public Class getOutputType() {
		return itemListClass == null ? (itemListClass = classForName("com.lanlaren.dataview.dataset.ItemList")) : itemListClass;
	}
	public DataFlow getOutputObject() {
		return object;
	}

	protected void setModel(ItemList list) {
		object = new DataFlow(this, list);
	}

	/**
	 * Read-only probe that uses the same plugin order as loadFile; it throws RuntimeException when
	 * the plugin group is missing.
	 */
	public boolean isAcceptable(String fileName) {
		PluginGroup gr = PluginManager.getPluginGroup(LOADER_PLUGIN);
		if (gr == null) throw new RuntimeException("Plugin group " + LOADER_PLUGIN + ": not registered!");
		int n = gr.size();
		D.b("ItemListLoaderUnit.java.isAcceptable? " +fileName);
		for (int i=0; i<n; i++) {
			PluginModule pluginModule = gr.getPluginAt(i);
			ItemListLoader app = (ItemListLoader)(pluginModule);
			D.b("  chk No." + i + " loader=" + pluginModule);
			if (app.accept(fileName)) return true;
		}
		return false;
	}

	protected void loadFile(String fileName)
				throws IOException {
	    PluginGroup gr = PluginManager.getPluginGroup(LOADER_PLUGIN);
		if (gr == null) throw new RuntimeException("Plugin group " + LOADER_PLUGIN + ": not registered!");
		int n = gr.size();
		for (int i=0; i<n; i++) {
			PluginModule pluginModule = gr.getPluginAt(i);
			ItemListLoader app = (ItemListLoader)(pluginModule);
			D.b("  chk No." + i + " loader=" + pluginModule);
			if (app.accept(fileName)) {
				setModel(app.loadItemList(fileName));
				// Cleared first so that a non-local source does not keep the previous local path.
				setFilePath(null);
				if (Filename.isLocalPath(fileName)) {
					setFilePath(fileName);
				}
				return;
			}
		}
		// Reached only when no registered plugin accepts the path.
		throw new UnsupportedFileException(fileName);
	}
	
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
