/*
 * Names the OverlayGraph application and builds its data flow tree: a DualGraphLoader node under
 * the root, whose Loader path holds a Panel node of class OverlayGraphPanel.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class OverlayGraphConfig extends DefaultAppConfig {
    public OverlayGraphConfig(){
        setApplicationName("OverlayGraph");
        setApplicationDescription("Displayes Overlayed Graph List");

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.pleasure.loaders.DualGraphLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.OverlayGraph.OverlayGraphPanel"
        });
    }
}
