package com.lanlaren.pleasure.app.search;

import java.io.IOException;

/**
 * This is the plug-in interface for an arbitrary search model loader.
 * A concrete plug-in instance should implement this interface and be
 * registered in a proper timing under 'SearchModelLoaderUnit.LOADER_PLUGIN'
 * plug-in group of the apputil's PluginManager.
 */
public interface SearchModelLoader
{
	/**
	 * Called in plugin order, and the first loader that accepts a path is the one used.
	 */
	public boolean accept(String path);
	
	/**
	 * A null result is only reported through the debug channel, not rejected.
	 */
	public SearchModel loadSearchModel(String file) throws IOException;
}
