/*
 * Entry point that runs the plugin and URL setup before handing the arguments to
 * GenericApplication.main.
 */
package com.lanlaren.pleasure;

import com.lanlaren.apputil.generic.GenericApplication;

/**
 * Main application launcher
 */
public class PleasureAppLauncher {
    public static void main(String[] args) {
        PleasurePluginInit.init();

        GenericApplication.main(args);
    }
}
