/*
 * A static facade over one PlugInManager, created when the class loads and filled with a default
 * table of plug-in names and candidate class names. Most methods forward straight to that manager,
 * so every caller in the JVM sees the same installations and customizations. getNewInstance works
 * on its own: it loads a class by its exact name and calls the no-argument constructor, without
 * using the plug-in tables.
 */
package com.lanlaren.pub.appl;

import java.util.Hashtable;
import java.util.Properties;

/**
 * プラグイン名からクラスのインスタンスを生成するユーティリティ。<br>
 */

public class ClassInstanceGenerator {
    /**
     * This is the single manager for the JVM. It is initialized before the default list and the
     * static block, because static initializers run in textual order.
     */
    static PlugInManager jvmPlugIn = new DefaultPlugInManager();
    /**
     * Each row is a plug-in name followed by class names tried in order. DialogPopper appears in
     * two rows, and both append to the same list, giving BaseDialogPopper and then
     * SwingDialogPopper.
     */
    static String[][] defaultPlugInList = {
            { "ColorChooser", "agc.gui.color.StdColorChooser",
                    "std.awt.BaseColorChooser" },
            { "DialogPopper", "std.awt.BaseDialogPopper" },
            { "DialogPopper", "agc.gui.compo.SwingDialogPopper" },
            { "PrintManager", "agc.gui.base.DefaultPrintManager",
                    "agc.gui.compo.JDK11PrintManager" },
            { "TaskLauncher", "agc.gui.compo.DefaultTaskLauncher" },
            { "DnDEnabler", "agc.view3d.BaseDnDEnabler" },
            { "TerminalDisplay",
                    "std.awt.BaseTerminalDisplay" },
            { "TabbedPanel",
                    "agc.gui.base.BaseTabbedPanel" },
            { "ItemSelector-PageSwitcher",
                    "agc.gui.base.BaseItemSelector" } };
    static {
        // Runs after both fields above exist; if it were placed above them, it would see a null
        // manager.
        installPlugIn(defaultPlugInList);
    }

    public static void installPlugIn(String key, String classname) {
        jvmPlugIn.installPlugIn(key, classname);
    }

    public static void installPlugIn(String key, String subKey, String classname) {
        jvmPlugIn.installPlugIn(key, subKey, classname);
    }

    public static void installPlugIn(String key, String subKey, String[] classnames) {
        jvmPlugIn.installPlugIn(key, subKey, classnames);
    }

    public static void installPlugIn(String[][] plugInList) {
        jvmPlugIn.installPlugIn(plugInList);
    }

    public static void installUninstalledPlugIn(String key, String classname) {
        jvmPlugIn.installUninstalledPlugIn(key, classname);
    }

    public static void installUninstalledPlugIn(String key, String subKey,
            String classname) {
        jvmPlugIn.installUninstalledPlugIn(key, subKey, classname);
    }

    public static void installUninstalledPlugIn(String key, String subKey,
            String[] classnames) {
        jvmPlugIn.installUninstalledPlugIn(key, subKey, classnames);
    }

    public static void installUninstalledPlugIn(String[][] plugInList) {
        jvmPlugIn.installUninstalledPlugIn(plugInList);
    }

    public static Hashtable getClass2PlugInTable() {
        return jvmPlugIn.getClass2PlugInTable();
    }

    public static void customize(String key, String classname) {
        jvmPlugIn.customize(key, classname);
    }

    public static void customize(String key, String subKey, String classname) {
        jvmPlugIn.customize(key, subKey, classname);
    }

    /**
     * Returns only an explicit customization, or null if there is none; getResource is the method
     * that falls back to the first installed class.
     */
    public static String getCustomized(String key) {
        return jvmPlugIn.getCustomized(key);
    }

    public static String getCustomized(String key, String subKey) {
        return jvmPlugIn.getCustomized(key, subKey);
    }

    public static String getResource(String key) {
        return jvmPlugIn.getResource(key);
    }

    /**
     * Each call creates a new object: the manager instantiates the customized class or the first
     * candidate that can be loaded.
     */
    public static Object getInstance(String key) {
        return jvmPlugIn.getInstance(key);
    }

    public static Object getInstance(String key, String subKey) {
        return jvmPlugIn.getInstance(key, subKey);
    }

    /**
     * The given candidates are installed only when the key has none, so later calls with different
     * arrays add nothing. With the default manager, an empty array leaves the key uninstalled and
     * the lookup throws a RuntimeException.
     */
    public static Object getInstance(String key, String[] classnames) {
        if (!jvmPlugIn.isInstalled(key)) {
            for (int i = 0; i < classnames.length; i++) {
                jvmPlugIn.installPlugIn(key, classnames[i]);
            }
        }

        return jvmPlugIn.getInstance(key);
    }

    public static PlugInManager getPlugInManager() {
        return jvmPlugIn;
    }

    /**
     * 常に新しいインスタンスを生成
     */
    public static Object getNewInstance(String className) {
        // Returns null when the class is missing, abstract, or has no accessible no-argument
        // constructor, and prints the class to the console when it loads. Class.newInstance passes
        // on any exception the constructor throws, and such exceptions are not caught here.
        Class classObj = null;
        try {
            classObj = Class.forName(className);
            JVMUtil.console().println(classObj.toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
        if (classObj == null) {
            return null;
        }
        try {
            return classObj.newInstance();
        } catch (InstantiationException e) {
            JVMUtil.console().println(
                    classObj + ":Instanciation Exeption..");
        } catch (IllegalAccessException e) {
            JVMUtil.console().println(
                    classObj + ":Illegal Access Exeption..");
        }

        return null;
    }

    /**
     * With the default manager, only keys prefixed customize. are read.
     */
    public static void loadSettingsFrom(Properties prop) {
        jvmPlugIn.loadSettingsFrom(prop);
    }

    public static void saveSettingsTo(Properties prop) {
        jvmPlugIn.saveSettingsTo(prop);
    }

}
