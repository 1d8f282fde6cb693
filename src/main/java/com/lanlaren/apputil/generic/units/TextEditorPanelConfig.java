/*
 * Configures the TextEditor application as a three-step chain: a TextFileLoader at the root, a
 * TextEditorPanel under it and a TextFileSaver under the panel.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class TextEditorPanelConfig extends DefaultAppConfig
{
    public TextEditorPanelConfig()
    {
        setApplicationName("TextEditor");
        setApplicationDescription("Text Editor Applications");
        
        // Each node takes four strings, the first being the parent path, so "Panel/" places the
        // saver below the panel.
        final String[] defaultDataFlowEntries =
        {
            "/", "Loader", "Loader", "class=com.lanlaren.apputil.generic.loaders.TextFileLoader",
            "Loader/", "Panel", "Panel", "class=com.lanlaren.apputil.generic.units.TextEditorPanel",
            "Panel/", "Saver", "Saver", "class=com.lanlaren.apputil.generic.loaders.TextFileSaver"
        };
        setDataFlowTreeDescription(defaultDataFlowEntries);
    }
}
