package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

/**
 * Three-level tree: loader, then an app switch panel, then two child applications, a trend graph
 * and a simple table, that load the data from the resource URL the switch hands on.
 */
public class WorkShopConfig extends DefaultAppConfig {
    public WorkShopConfig(){
        setApplicationName("WorkShop");
        setApplicationDescription("Pleasure Work Shop");
        setNewWindowAvailable(true);

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.pleasure.loaders.MultiChannelPlotLoader",
            "Loader/",
            "SelectPanel", "SelectPanel", "class=com.lanlaren.apputil.generic.units.AppSwitchPanel",
            "SelectPanel/",
            "Panel1 Panel2 ", "Panel1", "class=com.lanlaren.pleasure.app.trendgraph.TrendGraphConfig",
                              "Panel2", "class=com.lanlaren.pleasure.services.SimpleTableConfig"
        });
    }
}
