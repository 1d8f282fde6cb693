/*
 * Builder interface that extends the multi-app builder with app configurations for a plot model
 * view and an item list view.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.generic.MultiAppBuilder;

/**
 *  Graph related app builder.
 *
 */
public interface GraphAppBuilder extends MultiAppBuilder
{
	public static final String GRAPH_APP_BUILDER =
		"com.lanlaren.dataview.GRAPH_APP_BUILDER";

	public AppConfig getPlotModelViewApp();

	public AppConfig getItemListViewApp();
}
