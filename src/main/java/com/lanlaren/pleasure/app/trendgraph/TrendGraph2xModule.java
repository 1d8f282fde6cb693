/*
 * Plugin module for the 2x trend graph: it names itself and hands out a TrendGraph2xConfig when
 * asked for its application.
 */
package com.lanlaren.pleasure.app.trendgraph;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.DataFragmentViewer;
import com.lanlaren.dataview.dataset.DatabaseViewer;
import com.lanlaren.dataview.dataset.MarkedDataFragmentViewer;
import com.lanlaren.dataview.dataset.TrendDataViewer;
import com.lanlaren.pleasure.WorkShopModule;

/**
 * Class enables opening dropped data in module tree.
 *
 */
public class TrendGraph2xModule extends PluginModule implements WorkShopModule,DatabaseViewer,TrendDataViewer,DataFragmentViewer,MarkedDataFragmentViewer 
{

	public TrendGraph2xModule()
	{
		// The module name differs from the application name "TrendGraph" that the config sets.
		setName("TrendGraph2x");
		setDescription("Pleasure staandard TrendGraph (2x mode)");
	}
	
	public AppConfig getApp()
	{
		// Each call builds a new config, so callers never share one instance.
		return new TrendGraph2xConfig();
	}
	
}
