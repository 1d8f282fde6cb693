/*
 * Names the IconBrawser application and builds its data flow tree: a URLRepresentationLoader node
 * under the root, whose Loader path holds a Panel node of class IconBrawser.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class IconBrawserConfig extends DefaultAppConfig {
    public IconBrawserConfig(){
        setApplicationName("IconBrawser");
        setApplicationDescription("Browses Icons");

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.URLRepresentationLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.IconBrawser.IconBrawser"
        });
    }
}
