/*
 * Plugin contract for a fragment viewer, registered and looked up under MODULE_PLUGIN_NAME, which
 * supplies its application configuration through getApp.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.generic.AppBuilder;
import com.lanlaren.apputil.generic.AppConfig;

public interface DataFragmentViewer extends AppBuilder {

	/** The plugin name for registration/look up. */
	static final String MODULE_PLUGIN_NAME = "DATASET_DATAFRAGMENT_VIEWER";
	public AppConfig getApp();
}
