/*
 * App builder that views a selected item list and is registered under MODULE_PLUGIN_NAME; getApp
 * returns its configuration.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.generic.AppBuilder;
import com.lanlaren.apputil.generic.AppConfig;

public interface SelectedItemListViewer extends AppBuilder {
	public static final String MODULE_PLUGIN_NAME = "DATASET_SELECTED_ITEMLIST_VIEWER";

	public AppConfig getApp ();

}
