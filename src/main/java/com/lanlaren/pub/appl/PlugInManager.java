/*
 * Declares a registry of plug-ins: class names are installed under a plug-in name, optionally
 * under an instanceOf key too, and can later be removed, listed, customized or turned into
 * instances. Each install and customize call comes as overloads for one class name or an array of
 * them, with or without instanceOf. Settings go through a java.util.Properties object that the
 * caller supplies.
 */
package com.lanlaren.pub.appl;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Keeps, for each plug-in name, the classes that can stand for it and creates their instances.
 */
public interface PlugInManager {
    /**
     * The Hashtable is raw, so callers must cast the keys and values they read.
     */
    public Hashtable getClass2PlugInTable();

    public void installPlugIn(String plugInName, String classname);

    public void installPlugIn(String plugInName, String[] classnames);

    public void installPlugIn(String plugInName, String instanceOf, String classname);

    public void installPlugIn(String plugInName, String instanceOf, String[] classnames);

    /**
     * Installs many plug-ins in one call, each given as an inner array of strings.
     */
    public void installPlugIn(String[][] plugInList);

    public void installUninstalledPlugIn(String plugInName, String classname);

    public void installUninstalledPlugIn(String plugInName, String[] classnames);

    public void installUninstalledPlugIn(String plugInName, String instanceOf, String classname);

    public void installUninstalledPlugIn(String plugInName, String instanceOf, String[] classnames);

    public void installUninstalledPlugIn(String[][] plugInList);

    /**
     * Clears every installed plug-in at once; removePlugIn with a class name drops just that one
     * class.
     */
    public void removeAllPlugIns();

    public void removePlugIn(String plugInName);

    public void removePlugIn(String plugInName, String classname);

    public int getPlugInCount();

    public boolean isInstalled(String plugInName);

    public String[] getPlugInNames();

    public String[] getClassNames(String plugInName);

    public void customize(String plugInName, String classname);

    public void customize(String plugInName, String instanceOf, String classname);

    public void uncustomize(String plugInName, String instanceOf);

    public void uncustomize(String plugInName, String instanceOf, String classname);

    public void uncustomizeAll();

    public String getResource(String plugInName);

    public String getCustomized(String plugInName);

    public String getCustomized(String plugInName, String instanceOf);

    /**
     * Returns Object, so the caller casts it to the type the plug-in name promises.
     */
    public Object getInstance(String plugInName);

    public Object getInstance(String plugInName, String instanceOf);

    /**
     * Reads customizations from the given Properties, and saveSettingsTo writes them back, so they
     * can outlive the process.
     */
    public void loadSettingsFrom(Properties prop);

    public void saveSettingsTo(Properties prop);
}
