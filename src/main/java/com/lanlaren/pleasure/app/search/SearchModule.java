/*
 * Registers the search workshop as a plugin module named Search and returns a new SearchConfig on
 * each getApp call.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.pleasure.WorkShopModule;

public class SearchModule extends PluginModule implements WorkShopModule {
	
	public SearchModule() {
		setName("Search");
		setDescription("Pleasure staandard Search");
	}
	
	public AppConfig getApp() {
		return new SearchConfig();
	}	
}
