/*
 * Sets the name, tooltip text and new-window option of the DBBrawser application, and wires a
 * FilenameLoader node to a DBBrawser panel in its data flow tree.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class DBBrawserConfig extends DefaultAppConfig {
    public DBBrawserConfig(){
        setApplicationName("DBBrawser");
        setApplicationDescription("Brawses Database Information");

        setNewWindowAvailable(true);

        // The array gives a path, then that path's child names, then a name and class for each
        // child: the root holds Loader, and Loader/ holds Panel.
        setDataFlowTreeDescription(new String [] {
            "/",
            "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.FilenameLoader",
            "Loader/",
            "Panel", "Panel", "class=com.lanlaren.pleasure.DBBrawser.DBBrawser"
        });
    }
}
