package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.generic.GenericApplication;

/**
 * The main class which creates the LauncherAppConfig configuration and hands
 * it over to a GenericApplication, which is then launched.
 */
public class LauncherApp
{
    /**
     * The command-line arguments are passed on to the launcher unchanged.
     */
    public static void main(String[] args)
    {
        LauncherAppConfig appConfig = new LauncherAppConfig();
        
        ApplicationLauncher.launch( new GenericApplication(appConfig), args );
    }
}
