/*
 * Names the PPS application and builds its data flow tree: a URLRepresentationLoader node under
 * the root, whose Loader path holds a Panel node of class SearchPanel.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class PPSConfig extends DefaultAppConfig {
    public PPSConfig(){
        setApplicationName("PPS");
        setApplicationDescription("Pleasure Power Search");

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.URLRepresentationLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.panel.SearchPanel"
        });
    }
}
