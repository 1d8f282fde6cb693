/*
 * Configures an application that is also named WorkShop and can open new windows. Its data flow
 * tree wires a URLRepresentationLoader node under the root to a Panel node of class
 * PleasureWorkShop.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class WorkShopConfigOld extends DefaultAppConfig {
    public WorkShopConfigOld(){
        setApplicationName("WorkShop");
        setApplicationDescription("Pleasure Work Shop");
        setNewWindowAvailable(true);

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.URLRepresentationLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.WorkShop.PleasureWorkShop"
        });
    }
}
