/*
 * Viewer builder for marked data fragments, identified by the DATASET_MARKED_DATAFRAGMENT_VIEWER
 * plugin name constant, that exposes its AppConfig.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.generic.AppBuilder;
import com.lanlaren.apputil.generic.AppConfig;

public interface MarkedDataFragmentViewer extends AppBuilder {
	public static final String MODULE_PLUGIN_NAME = "DATASET_MARKED_DATAFRAGMENT_VIEWER";
	public AppConfig getApp();
}
