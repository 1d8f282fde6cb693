/*
 * Saves a SearchModel through the first plugin in the SEARCH_MODEL_SAVER group whose accept
 * returns true for the file name, and records the value that plugin returns. The model comes from
 * a data flow given to setInputObject. If no flow was given, it is pulled from the source unit
 * when that unit is an EditorUnit. isAcceptable and saveFile scan the group in the same order, so
 * the plugin that answers true in isAcceptable is the one saveFile uses. getOutputObject reports
 * lastSavedURL, which stays null until saveFile has stored a plugin's result.
 */
package com.lanlaren.pleasure.app.search;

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

public class SearchModelSaverUnit extends AbstractSaverUnit {
	
    public final static String SAVER_PLUGIN = "SEARCH_MODEL_SAVER";
    
    /**
     * Suffix that toPreferredFileName adds when the name does not already match it.
     */
    static String defaultSuffix = ".pps";
	
	/**
	 * Input flow, kept after getModel first fetches it from the editor, so later saves reuse this
	 * flow instead of asking the editor again.
	 */
	DataFlow object;
	/**
	 * Result of the accepting plugin's saveSearchModel on the most recent save; wrapped by
	 * getOutputObject.
	 */
	String lastSavedURL;

	static Class searchModelClass;

	/** {@inheritDoc} */
	public Class getInputType() {
		// Resolves the class by name on first use and caches it in the static field; a missing
		// class surfaces as NoClassDefFoundError from classForName.
		return (searchModelClass == null)
			? (searchModelClass = classForName("com.lanlaren.pleasure.app.search.SearchModel"))
			: searchModelClass;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return "SearchModelSaverUnit";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		return "Saves an item list file.";
	}

	/**
	 * {@inheritDoc}
	 */
	public void setInputObject(DataFlow d) {
		object = d;
	}

	/**
	 * {@inheritDoc}
	 */
	public DataFlow getOutputObject() {
		return new DataFlow(this, lastSavedURL);
	}
	
	public SearchModel getModel () {
		// With no input supplied, this falls back to the editor attached to the source; any other
		// kind of source is an error because there is no model to save.
		if (object == null) {
			SourceUnit src = getSource().getSourceUnit();
			if (src instanceof EditorUnit) {
				object = ((EditorUnit) src).getOutputObject();
			} else {
				throw new DataFlowException(
						"The data flow has not been supplied to this saver unit!");
			}
		}			
        // Throws ClassCastException if the flow carries anything other than a SearchModel.
        return (SearchModel) object.getData();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAcceptable (String fileName) {		
        // The group must be registered before use; without it this throws instead of answering
        // false.
        PluginGroup pg = PluginManager.getPluginGroup(SAVER_PLUGIN);
        if (pg == null) {
			throw new RuntimeException(
				"Plugin group " + SAVER_PLUGIN + ": not registered!"
			);        	
        }
        int n = pg.size();
        // The first plugin in group order whose accept returns true wins; an empty group gives
        // false.
        for (int i = 0; i < n; i++) {
        	SearchModelSaver saver = (SearchModelSaver) pg.getPluginAt(i);
        	if (saver.accept (fileName)) {
        		return true;
        	}
        }
        return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public String toPreferredFileName (String fileName) {		
		UFile file = new UFile(fileName);
		// A name that already matches the suffix is returned unchanged; otherwise the suffix is
		// appended and the resulting path returned.
		if (file.suffixMatches(defaultSuffix)) {
			return fileName;
		} else {
			return file.appendSuffix(defaultSuffix).getPath();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isSavePossible (String param){
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String saveFile(String fileName) throws IOException {
        PluginGroup pg = PluginManager.getPluginGroup(SAVER_PLUGIN);
        if (pg == null) {
			throw new RuntimeException(
				"Plugin group " + SAVER_PLUGIN + ": not registered!"
			);        	
        }
        int n = pg.size();
        for (int i = 0; i < n; i++) {
        	SearchModelSaver saver = (SearchModelSaver) pg.getPluginAt(i);
        	if (saver.accept (fileName)) {
        		// The model is fetched only after a plugin accepts the name, so an unmatched name
        		// fails with UnsupportedFileException before getModel can throw; the plugin's
        		// value is both stored and returned.
        		return lastSavedURL = saver.saveSearchModel(fileName, getModel());
        	}
        }
		// Reached when the group is empty or no plugin accepts the name.
		throw new UnsupportedFileException(fileName);		
	}
	
	static Class classForName(String name) {
		try {
			return  Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so getInputType needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
