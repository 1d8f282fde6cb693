/*
 * Configuration for a two-unit flow: a FilenameLoader at the root feeds file names to a
 * FileManager panel placed beneath it in the data flow tree.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class FileManagerConfig extends DefaultAppConfig {
    
    public FileManagerConfig () {
    
        setApplicationName ("FileManager");
        setApplicationDescription ("File Manager Applications");

        setDataFlowTreeDescription (new String[] {
            "/", "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.FilenameLoader",
            "Loader/", "Panel", "Panel", "class=com.lanlaren.apputil.generic.units.FileManager"
        });
    
    }

}
