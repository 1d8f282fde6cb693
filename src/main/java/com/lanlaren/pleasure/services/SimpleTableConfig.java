/*
 * Names the SimpleTable application, lets it open new windows, and builds its data flow tree: a
 * GraphLoader node under the root feeding a Panel node of class ScalableTableView.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class SimpleTableConfig extends DefaultAppConfig {
    public SimpleTableConfig(){
        setApplicationName("SimpleTable");
        setApplicationDescription("Displayes Simple Tables");

        setNewWindowAvailable(true);

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.pleasure.loaders.GraphLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.dataview.ScalableTableView"
        });
    }
}
