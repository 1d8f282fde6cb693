/*
 * Names the ProfileWindow application, lets it open new windows, and builds its data flow tree: a
 * URLRepresentationLoader node under the root feeding a Panel node of class ProfileWindow.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class ProfileWindowConfig extends DefaultAppConfig {
    public ProfileWindowConfig(){
        setApplicationName("ProfileWindow");
        setApplicationDescription("Displays Profile Graph");

        setNewWindowAvailable(true);

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.URLRepresentationLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.ProfileWindow.ProfileWindow"
        });
    }
}
