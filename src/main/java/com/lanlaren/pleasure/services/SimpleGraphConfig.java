/*
 * Names the SimpleGraph application, lets it open new windows, and builds its data flow tree: a
 * GraphLoader node under the root feeding a Panel node of class ScalableGraphView.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class SimpleGraphConfig extends DefaultAppConfig {
    public SimpleGraphConfig(){
        setApplicationName("SimpleGraph");
        setApplicationDescription("Displayes Simple Graphs");

        setNewWindowAvailable(true);

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.pleasure.loaders.GraphLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.dataview.ScalableGraphView"
        });
    }
}
