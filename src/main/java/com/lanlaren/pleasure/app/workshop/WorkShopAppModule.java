/*
 * Plugin module named WorkShop whose getApp builds a fresh WorkShopAppConfig on every call. Each
 * call therefore advances the WorkShop title counter, and a list built from this plugin gets its
 * own config object.
 */
package com.lanlaren.pleasure.app.workshop;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.DataFragmentViewer;
import com.lanlaren.dataview.dataset.MarkedDataFragmentViewer;
import com.lanlaren.dataview.dataset.SelectedItemListViewer;
import com.lanlaren.dataview.dataset.TrendDataViewer;

/**
 * WorkShop plugin
 */
public class WorkShopAppModule	extends	PluginModule
								implements
									SelectedItemListViewer,
									TrendDataViewer,
									DataFragmentViewer,
									MarkedDataFragmentViewer {
	public WorkShopAppModule() {
		setName("WorkShop");
		setDescription("Pleasure staandard WorkShop");
	}

	public AppConfig getApp() {
		return new WorkShopAppConfig();
	}
}
