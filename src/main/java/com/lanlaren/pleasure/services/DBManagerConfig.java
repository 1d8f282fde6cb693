/*
 * Names the DBManager application and builds its data flow tree: a Loader node of class
 * FilenameLoader under the root, and a Panel node of class DBManager under the Loader.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class DBManagerConfig extends DefaultAppConfig {
    public DBManagerConfig(){
        setApplicationName("DBManager");
        setApplicationDescription("Brawses Database Information");

        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.FilenameLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.DBManager.DBManager"
        });
    }
}
