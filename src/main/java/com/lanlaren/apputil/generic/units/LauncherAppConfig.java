/*
 * Configures the launcher application with no menu builder and a data flow tree holding only a
 * LauncherButtonPanel at its root.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class LauncherAppConfig extends DefaultAppConfig
{
    public LauncherAppConfig()
    {
        setApplicationName("Launcher Application");
        setApplicationDescription("Launches Group of Applications");

        setMenuBuilderClass(null); // Exclude menu

        final String[] defaultDataFlowEntries =
        {
            "/", "Panel", "Panel", "class=com.lanlaren.apputil.generic.units.LauncherButtonPanel"
        };

        setDataFlowTreeDescription(defaultDataFlowEntries);
    }
}
