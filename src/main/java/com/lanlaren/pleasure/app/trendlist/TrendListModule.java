/*
 * Registers the list application as a named plugin module. Each getApp call builds a new
 * TrendListConfig, so every config starts from the constructor's settings.
 */
package com.lanlaren.pleasure.app.trendlist;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.DatabaseViewer;
import com.lanlaren.dataview.dataset.ItemListViewer;
import com.lanlaren.pleasure.WorkShopModule;

public class TrendListModule extends PluginModule
    implements WorkShopModule, ItemListViewer, DatabaseViewer {

    public TrendListModule() {
        setName("TrendList");
        setDescription("Pleasure staandard TrendList");
    }

    public AppConfig getApp() {
        return new TrendListConfig();
    }
}
