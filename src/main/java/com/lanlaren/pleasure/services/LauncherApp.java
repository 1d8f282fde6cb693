/*
 * Starts the launcher by reading command-line flags and initialising plugins. It then opens the
 * launcher application inside a multiple-document desktop window or, with -sdi, directly on the
 * system desktop.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.Cmdline;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.SystemDesktop;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.generic.InternalGenericApplication;
import com.lanlaren.apputil.mdi.MDIApplication;
import com.lanlaren.pleasure.PleasurePluginInit;

public class LauncherApp {
    public static void main (String [] arg) {
        Cmdline cmdline = new Cmdline(arg);
        boolean sdimode = cmdline.gb("-sdi","SDI Application mode");
        boolean noswitchmenu = cmdline.gb("-nosw","Non switchable menu");
        cmdline.check();

        PleasurePluginInit.init();
        Desktop desk;
        GenericApplication app;
        LauncherAppConfig conf = new LauncherAppConfig();

        if (!sdimode) {
            desk = new MDIApplication();
            ((MDIApplication)desk).setSwitchingMenuBar(!noswitchmenu);
            ApplicationLauncher.launch((MDIApplication)desk);
            // Inside the MDI desktop the config is wrapped as an InternalGenericApplication, while
            // SDI mode puts a plain GenericApplication on the system desktop. LauncherButtonPanel
            // makes the same split on every button click.
            app = new InternalGenericApplication (conf);
        } else {
            desk = SystemDesktop.getDefault();
            app = new GenericApplication (conf);
        }
        desk.launchApplication(app);
    }
}
