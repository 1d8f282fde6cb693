/*
 * Names the Viewer3D application and builds its data flow tree: a MultiChannelPlotLoader node
 * under the root, whose Loader path holds a Panel node of class Pleasure3DViewer.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class Viewer3DConfig extends DefaultAppConfig {
    public Viewer3DConfig(){
        setApplicationName("Viewer3D");
        setApplicationDescription("Pleasure 3D Viewer");

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.pleasure.loaders.MultiChannelPlotLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.Graph3D.Pleasure3DViewer"
        });
    }
}
