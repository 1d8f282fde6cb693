/*
 * Names the MultiGraph application and builds its data flow tree: a GraphLoader node under the
 * root, whose Loader path holds a Panel node of class MultiGraphPanel.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class MultiGraphConfig extends DefaultAppConfig {
    public MultiGraphConfig(){
        setApplicationName("MultiGraph");
        setApplicationDescription("Displayes Graphs in Variety of ways");

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.pleasure.loaders.GraphLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.MultiGraph.MultiGraphPanel"
        });
    }
}
