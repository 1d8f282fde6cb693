/*
 * App builder that views trend data and is registered under MODULE_PLUGIN_NAME; getApp returns its
 * configuration.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.generic.AppBuilder;
import com.lanlaren.apputil.generic.AppConfig;

public interface TrendDataViewer extends AppBuilder {
	public static final String MODULE_PLUGIN_NAME = "DATASET_TRENDDATA_VIEWER";

	public AppConfig getApp ();

}
