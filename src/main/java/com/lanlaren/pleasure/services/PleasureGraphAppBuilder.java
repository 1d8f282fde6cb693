/*
 * Registers as a plugin module that hands out application configs for graph views by id. getApp
 * maps the id PlotModelView to a WorkShopAppConfig and ItemListView to a TrendListConfig, building
 * a new config on every call.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.GraphAppBuilder;
import com.lanlaren.pleasure.app.trendlist.TrendListConfig;
import com.lanlaren.pleasure.app.workshop.WorkShopAppConfig;

public class PleasureGraphAppBuilder extends PluginModule implements GraphAppBuilder {
    public PleasureGraphAppBuilder(){
        setName("PleasureGraphAppBuilder");
        setDescription("Openner for Standard Graph Applications.");
    }
    public AppConfig getPlotModelViewApp(){
        return new WorkShopAppConfig();
    }
    public AppConfig getItemListViewApp(){
        return new TrendListConfig();
    }
    public AppConfig getApp(String id){
        if (id.equals("PlotModelView")) {
            return getPlotModelViewApp();
        } else if (id.equals("ItemListView")){
            return getItemListViewApp();
        } else {
            // Any other id fails with a RuntimeException naming it, and a null id throws a
            // NullPointerException at the first equals call.
            throw new RuntimeException("Invlid app name " + id);
        }
    }

}
