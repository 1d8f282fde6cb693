/*
 * Builds a TimeDialog by asking the plugin group for the module registered under
 * TimeDialogPlugin's class name and delegating creation to it.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.plugin.NoSuchPluginException;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.awt.Component;

/**
 * Time Dialog Factory.
 */
public class TimeDialogFactory {

    //
    //------------------------------------------------------------------------
    // Create a TimeDialog through the registered TimeDialogPlugin.
    //------------------------------------------------------------------------
    static public TimeDialog createTimeDialog(Component owner){
        // The class is looked up by name once and cached in timeDialogPluginClass; its fully
        // qualified name is the key passed to findPlugin.
        PluginModule plugin = PluginManager.getPluginGroup().findPlugin(((timeDialogPluginClass == null) ? (timeDialogPluginClass = loadClass("com.lanlaren.apputil.panels.TimeDialogPlugin")): timeDialogPluginClass).getName());
        // A missing module becomes NoSuchPluginException carrying that same name.
        if ( plugin == null )
            throw new NoSuchPluginException(((timeDialogPluginClass == null) ? (timeDialogPluginClass = loadClass("com.lanlaren.apputil.panels.TimeDialogPlugin")): timeDialogPluginClass).getName());
        // The found module must implement TimeDialogPlugin, otherwise the cast throws
        // ClassCastException.
        return ((TimeDialogPlugin)plugin).createTimeDialog(owner);
    }

    static Class timeDialogPluginClass;
    static Class loadClass(String s) {
        try { return Class.forName(s); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }
}
