/*
 * Names the ProfManager application and builds its data flow tree: a FilenameLoader node under the
 * root, whose Loader path holds a Panel node of class ProfManager.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class ProfManagerConfig extends DefaultAppConfig {
    public ProfManagerConfig(){
        setApplicationName("ProfManager");
        setApplicationDescription("Manages Profile Database");

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.FilenameLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.ProfManager.ProfManager"
        });
    }
}
