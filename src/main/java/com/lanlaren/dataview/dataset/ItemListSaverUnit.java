/*
 * Data-flow sink that writes an ItemList through the first plugin registered under ITEM_LIST_SAVER
 * whose accept returns true for the target name. setInputObject only stores the incoming flow.
 * When no flow has arrived, getModel pulls the output of an upstream EditorUnit instead. The
 * String returned by the plugin is kept as lastSavedURL and offered as this unit's output flow.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.generic.AbstractSaverUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DataFlowException;
import com.lanlaren.apputil.generic.EditorUnit;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.apputil.io.UnsupportedFileException;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;

import java.io.IOException;

public class ItemListSaverUnit extends AbstractSaverUnit {
	public static final String SAVER_PLUGIN = "ITEM_LIST_SAVER";
	/**
	 * Public and mutable; toPreferredFileName appends it when a name lacks the suffix.
	 */
	public static String defaultExtention = ".lst";

	DataFlow object;
	String lastSavedURL;

	static Class itemListClass;
	public Class getInputType() {
		return itemListClass == null ? (itemListClass = classForName("com.lanlaren.dataview.dataset.ItemList")) : itemListClass;
	}

	/**
	 * Constructor
	 */
	public ItemListSaverUnit() {
		super();
	}

	public String getName() {
		return "ItemListSaverUnit";
	}

	public String getDescription() {
		return "Saves an item list file.";
	}

	public void setInputObject(DataFlow newInput) {
		object = newInput;
	}
	public DataFlow getOutputObject() {
		// Wraps lastSavedURL, which is null until a save succeeds.
		return new DataFlow(this, lastSavedURL);
	}

	/**
	 * Caches the editor's output flow in object, so later calls reuse it; any other kind of source
	 * unit makes it throw DataFlowException.
	 */
	public ItemList getModel() {
		if (object == null) {
			SourceUnit sou = getSource().getSourceUnit();
			if (sou instanceof EditorUnit) {
				object = sou.getOutputObject();
			} else {
				throw new DataFlowException("The data flow has not been supplied to this saver unit!");
			}
		}
		return (ItemList)(object.getData());
	}

	public String toPreferredFileName(String url) {
		UFile file = new UFile(url);
		if (!file.suffixMatches(defaultExtention)) {
			url = file.appendSuffix(defaultExtention).getPath();
		}
		return url;
	}

	public boolean isSavePossible(String fileName) {
		return isAcceptable(fileName);
	}

	public boolean isAcceptable(String fileName) {
		// Throws RuntimeException when the saver plugin group is missing.
		PluginGroup gr = PluginManager.getPluginGroup(SAVER_PLUGIN);
		if (gr == null) throw new RuntimeException("Plugin group " + SAVER_PLUGIN + ": not registered!");
		int n = gr.size();
		for (int i=0; i<n; i++) {
			ItemListSaver app = (ItemListSaver)(gr.getPluginAt(i));
			if (app.accept(fileName)) return true;
		}
		return false;
	}

	/**
	 * getModel is called only after a plugin accepts, so a name that no plugin accepts throws
	 * UnsupportedFileException without reading the input.
	 */
	public String saveFile(String fileName)
				throws IOException {
		PluginGroup gr = PluginManager.getPluginGroup(SAVER_PLUGIN);
		if (gr == null) throw new RuntimeException("Plugin group " + SAVER_PLUGIN + ": not registered!");
		int n = gr.size();
		for (int i=0; i<n; i++) {
			ItemListSaver app = (ItemListSaver)(gr.getPluginAt(i));
			if (app.accept(fileName)) {
				lastSavedURL = app.saveItemList(fileName, getModel());
				return lastSavedURL;
			}
		}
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
