/*
 * Turns a plugin group into an AppConfig, launches an application from it on the caller's desktop,
 * and feeds that application input. The plugin-group constructors take the group's first module
 * and ask it for the config, as an AppBuilder or, when an application name is given, as a
 * MultiAppBuilder. The open methods send an Open? command to the application's OPEN_FILE action,
 * so they need application to be set, either by launchApp or by the Application-taking
 * constructor.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.SharedOneTimeResource;
import com.lanlaren.apputil.mdi.MDIDesktop;
import com.lanlaren.apputil.plugin.NoSuchPluginException;
import com.lanlaren.apputil.plugin.NoSuchPluginGroupException;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.plugin.PluginMismatchException;
import com.lanlaren.apputil.plugin.PluginModule;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

/**
 * This class wraps GenericApplication construction and launching steps.
 *
 */
public class AppOpenHelper {

    AppConfig appConfig;
    Application application;

    /**
     * Class objects for the builder interfaces, filled on first use and only needed to build
     * mismatch messages.
     */
    static Class appBuilderClass;
    static Class multiAppBuilderClass;

    public AppOpenHelper(Application app) {
        this.application = app;
    }

    public AppOpenHelper(String pluginGroupName) {
        this(pluginGroupName,null);
    }

    /**
     * An unknown group raises NoSuchPluginGroupException and an empty one NoSuchPluginException;
     * modules after the first are never consulted.
     */
    public AppOpenHelper(String pluginGroupName, String app_name) {

        PluginGroup group = PluginManager.getPluginGroup(pluginGroupName);
        if (group == null) {
            throw new NoSuchPluginGroupException(pluginGroupName);
        }

        if (group.size() == 0) {
            throw new NoSuchPluginException(pluginGroupName);
        }

        PluginModule module;
        module = group.getPluginAt(0);

        if (app_name == null) {
            if (!(module instanceof AppBuilder)) {
                // The message names the module class and the interface it lacks.
                throw new PluginMismatchException(module.getClass().getName() +
                                                  "(not implementing " +
                                                  (appBuilderClass == null ?
                                                  (appBuilderClass = classForName("com.lanlaren.apputil.generic.AppBuilder")) :
                                                  appBuilderClass) + ")");
            }

            AppBuilder the_builder = (AppBuilder) module;

            appConfig = the_builder.getApp();
        }
        else {
            if (!(module instanceof MultiAppBuilder)) {
                throw new PluginMismatchException(module.getClass().getName() +
                                                  "(not implementing " +
                                                  (multiAppBuilderClass == null ?
                                                  (multiAppBuilderClass = classForName("com.lanlaren.apputil.generic.MultiAppBuilder")) :
                                                  multiAppBuilderClass) + ")");
            }

            MultiAppBuilder the_builder = (MultiAppBuilder) module;

            appConfig = the_builder.getApp(app_name);
        }
    }

    /**
     * Needs a config from a plugin-group constructor; the Application-taking constructor leaves
     * appConfig null, so this call throws. The new application replaces the application field.
     */
    public void launchApp(Component parent) {

        if (appConfig == null) {
            throw new RuntimeException("You cannot invoke launchApp method withoud appConfig!");
        }

        Desktop desktop = AppUtilities.getApplicationOf(parent).getDesktop();

        // An MDI desktop gets an InternalGenericApplication, and any other desktop a plain
        // GenericApplication.
        if (desktop instanceof MDIDesktop) {
            application = new InternalGenericApplication(appConfig);
        }
        else {
            application = new GenericApplication(appConfig);
        }
        desktop.launchApplication(application);
    }

    /**
     * Registers a CopyPasteResource and appends its ID to the command; if register returned r7 the
     * action would receive Open?r7.
     */
    public void openInputAsResource(CloneableObject object) throws IOException {
        ActionListener openAction = application.getActionByCommand("OPEN_FILE");

        String resourceID = ResourceManager.register(new CopyPasteResource(object));

        openAction.actionPerformed(new ActionEvent(this,0,"Open?" + resourceID));

    }

    /**
     * Same path as openInputAsResource, but any object is accepted and wrapped in a
     * SharedOneTimeResource.
     */
    public void openInputAsSharedResource(Object object) throws IOException {
        ActionListener openAction = application.getActionByCommand("OPEN_FILE");

        String resourceID = ResourceManager.register(new SharedOneTimeResource(object));

        openAction.actionPerformed(new ActionEvent(this,0,"Open?" + resourceID));

    }

    /**
     * The file name goes directly after the Open? prefix, so the action gets file names and
     * resource IDs in the same form.
     */
    public void openInput(String fileName) throws IOException {

        ActionListener openAction = application.getActionByCommand("OPEN_FILE");

        openAction.actionPerformed(new ActionEvent(this,0,"Open?" + fileName));
    }

    /**
     * Turns the checked ClassNotFoundException into an error, so the lookup can sit inside an
     * expression.
     */
    static Class classForName(String cname) {
        try {
          return Class.forName(cname);
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
