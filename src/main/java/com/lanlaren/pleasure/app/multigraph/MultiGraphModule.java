/*
 * Registers MultiGraph as a plugin module with a name and description, declaring itself as each of
 * the listed viewer types. getApp hands back a newly built MultiGraphConfig on every call.
 */
package com.lanlaren.pleasure.app.multigraph;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.DataFragmentViewer;
import com.lanlaren.dataview.dataset.DatabaseViewer;
import com.lanlaren.dataview.dataset.MarkedDataFragmentViewer;
import com.lanlaren.dataview.dataset.SelectedItemListViewer;
import com.lanlaren.dataview.dataset.TrendDataViewer;
import com.lanlaren.pleasure.WorkShopModule;

public class MultiGraphModule extends PluginModule implements

WorkShopModule,

DatabaseViewer,

TrendDataViewer,
DataFragmentViewer,
MarkedDataFragmentViewer,
SelectedItemListViewer {

    public MultiGraphModule() {

        setName("MultiGraph");
        setDescription("Pleasure Multi Graph");
    }

    public AppConfig getApp() {

        // Every call constructs a new config, yet MultiGraphConfig's title counter is static, so
        // the numbers keep rising across configs.
        return new MultiGraphConfig();
    }
}
