/*
 * Configures the launcher window as a closable palette of fixed size with no menu tree, whose data
 * flow tree holds one Panel node built from LauncherButtonPanel.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class LauncherAppConfig extends DefaultAppConfig {
    public LauncherAppConfig () {
        setApplicationName("Launcher");
        setApplicationDescription("Launches Group of Applications");
        setClosable(true);setMaximizable(false);setResizable(false);
        setPalette(true);
        setMenuTreeDescription(null);
        setDataFlowTreeDescription(new String [] {
            "/", "Panel/", "Panel", "class=com.lanlaren.pleasure.services.LauncherButtonPanel"
        });
    }
}
