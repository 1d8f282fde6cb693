/*
 * Plugin module for the plain trend graph: it names itself and returns a TrendGraphConfig when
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
public class TrendGraphModule extends PluginModule implements WorkShopModule,DatabaseViewer,TrendDataViewer,DataFragmentViewer,MarkedDataFragmentViewer 
{

	public TrendGraphModule()
	{
		// Unlike the 2x and 4x modules, this name equals the config's application name.
		setName("TrendGraph");
		setDescription("Pleasure staandard TrendGraph");
	}
	
	public AppConfig getApp()
	{
		// Each call builds a new config, so callers never share one instance.
		return new TrendGraphConfig();
	}
	
}
