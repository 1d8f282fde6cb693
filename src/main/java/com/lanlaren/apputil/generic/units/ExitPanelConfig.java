/*
 * Configuration for a single-panel application that shows ExitPanel at the root of the data flow
 * tree and sets the menu builder class to null.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class ExitPanelConfig extends DefaultAppConfig {
    
    public ExitPanelConfig(){
        setApplicationName ("ExitPanel");
        setApplicationDescription ("Exits Application");
        setMenuBuilderClass (null);
        setDataFlowTreeDescription (new String[] {
            "/", "Panel", "Panel", "class=com.lanlaren.apputil.generic.units.ExitPanel"
        });
    }

}
