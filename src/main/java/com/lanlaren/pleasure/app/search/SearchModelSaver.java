package com.lanlaren.pleasure.app.search;

import java.io.IOException;

/**
 * This is the plug-in interface for an arbitrary search model saver.
 * A concrete plug-in instance should implement this interface and be
 * registered in a proper timing under its plug-in group
 * of the apputil's PluginManager.
 */
public interface SearchModelSaver
{
	/**
	 * Lets callers pick the first saver that handles the path, as with loaders.
	 */
	public boolean accept(String path);
	
	/**
	 * Returns a String whose meaning is left to each implementation.
	 */
	public String saveSearchModel(String file, SearchModel rsm) throws IOException;
	
}
