/*
 * Configures an application named HTMLBrawser whose data flow tree has a TextFileLoader at the
 * root feeding an HTMLBrawserPanel.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class HTMLBrawserPanelConfig extends DefaultAppConfig
{

    public HTMLBrawserPanelConfig()
    {
        setApplicationName("HTMLBrawser");
        setApplicationDescription("HTML Brawser Applications");
        
        // Each node takes four strings, the first a parent path, so "Loader/" hangs the panel
        // under the loader.
        final String[] defaultDataFlowEntries =
        {
            "/", "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.TextFileLoader",
            "Loader/", "Panel", "Panel", "class=com.lanlaren.apputil.generic.units.HTMLBrawserPanel"
        };
        setDataFlowTreeDescription(defaultDataFlowEntries);
    }
}
