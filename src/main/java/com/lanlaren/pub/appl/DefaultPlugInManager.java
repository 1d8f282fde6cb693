/*
 * Maps each plug-in name to an ordered list of candidate class names and, separately, to one
 * optional customized class, and creates plug-in objects by reflection. Installing appends
 * candidates. getInstance tries the customized class first, then each candidate in order, and
 * returns the first object that can be created; a literal NONE entry stops the search and yields
 * null. A name with a subkey is stored as name-subkey, so the two- and three-argument forms share
 * the same tables. Customizations can be saved to and loaded from Properties under keys prefixed
 * customize.
 */
package com.lanlaren.pub.appl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class DefaultPlugInManager implements PlugInManager {
    /**
     * debug turns on console tracing. When errorCatchDebug is also set, stack traces are printed
     * and a failed instantiation throws instead of returning null.
     */
    static boolean debug = false;
    static boolean errorCatchDebug = false;

    /**
     * Maps a plug-in name to a Vector of class names in install order. A key exists only once
     * something has been installed under it, and isInstalled relies on that.
     */
    Hashtable plugInList = new Hashtable();

    /**
     * Maps a plug-in name or combined name to one class name, which takes precedence over the
     * installed list.
     */
    Hashtable customizer = new Hashtable();

    Properties prop;

    public Hashtable getClass2PlugInTable() {
        // Inverts both tables into a map from class name to plug-in name. Customizations are put
        // last, so for a class found in both tables the customizer's key wins. Among duplicates
        // within the lists, the key enumerated last wins, and Hashtable enumeration order is not
        // specified.
        Hashtable classToPlugIn = new Hashtable();

        Enumeration ce = plugInList.keys();
        while (ce.hasMoreElements()) {
            String key = (String) ce.nextElement();
            Vector v = (Vector) plugInList.get(key);

            for (int i = 0; i < v.size(); i++) {
                classToPlugIn.put((String) (v.elementAt(i)), key);
            }
        }

        ce = customizer.keys();
        while (ce.hasMoreElements()) {
            String key = (String) ce.nextElement();
            classToPlugIn.put((String) customizer.get(key), key);
        }

        return classToPlugIn;
    }

    public void installPlugIn(String plugInName, String classname) {
        Vector v = (Vector) plugInList.get(plugInName);
        if (v == null) {
            v = new Vector();
            plugInList.put(plugInName, v);
        }

        // Duplicates are not checked, so installing the same class twice lists it twice and it is
        // tried twice.
        v.addElement(classname);

        if (debug) {
            JVMUtil.console()
                    .println(
                            "PLUG-IN:" + plugInName + " installed as "
                                    + classname);
        }
    }

    public void installPlugIn(String plugInName, String[] classnames) {
        for (int i = 0; i < classnames.length; i++) {
            installPlugIn(plugInName, classnames[i]);
        }
    }

    public void installPlugIn(String plugInName, String instanceOf,
            String classname) {
        installPlugIn(getConbinedName(plugInName, instanceOf), classname);
    }

    public void installPlugIn(String plugInName, String instanceOf,
            String[] classnames) {
        installPlugIn(getConbinedName(plugInName, instanceOf), classnames);
    }

    public void installPlugIn(String[][] plugInList) {
        for (int i = 0; i < plugInList.length; i++) {
            // Column 0 holds the plug-in name, so j starts at 1. A row containing only a name
            // installs nothing, and that name stays uninstalled.
            for (int j = 1; j < plugInList[i].length; j++) {
                installPlugIn(plugInList[i][0], plugInList[i][j]);
            }
        }
    }

    /**
     * Does nothing if the name already has a list, even an empty one.
     */
    public void installUninstalledPlugIn(String plugInName, String classname) {
        Vector v = (Vector) plugInList.get(plugInName);
        if (v == null) {
            installPlugIn(plugInName, classname);
        }
    }

    public void installUninstalledPlugIn(String plugInName, String[] classnames) {
        Vector v = (Vector) plugInList.get(plugInName);
        if (v == null) {
            installPlugIn(plugInName, classnames);
        }
    }

    public void installUninstalledPlugIn(String plugInName, String instanceOf,
            String classname) {
        installUninstalledPlugIn(getConbinedName(plugInName, instanceOf),
                classname);
    }

    public void installUninstalledPlugIn(String plugInName, String instanceOf,
            String[] classnames) {
        installUninstalledPlugIn(getConbinedName(plugInName, instanceOf),
                classnames);
    }

    public void installUninstalledPlugIn(String[][] plugInList) {
        Vector v;

        for (int i = 0; i < plugInList.length; i++) {
            String key = plugInList[i][0];
            v = (Vector) this.plugInList.get(key);

            // Each row is checked against the table as it is being filled, so a name that repeats
            // in a later row, like DialogPopper in the default table, is skipped once its first
            // row has been installed.
            if (v == null) {
                for (int j = 1; j < plugInList[i].length; j++) {
                    installPlugIn(plugInList[i][0], plugInList[i][j]);
                }
            }
        }
    }

    public void removeAllPlugIns() {
        plugInList.clear();
    }

    public void removePlugIn(String plugInName) {
        plugInList.remove(plugInName);
    }

    public void removePlugIn(String plugInName, String classname) {
        Vector v = (Vector) plugInList.get(plugInName);
        // Throws NullPointerException if the name was never installed. Removing the last class
        // leaves an empty Vector, so isInstalled still returns true.
        v.removeElement(classname);
    }

    /**
     * Counts plug-in names, not class names.
     */
    public int getPlugInCount() {
        return plugInList.size();
    }

    public boolean isInstalled(String plugInName) {
        Vector v = (Vector) plugInList.get(plugInName);
        return v != null;
    }

    public String[] getPlugInNames() {
        Vector v = new Vector();

        Enumeration ce = plugInList.keys();
        while (ce.hasMoreElements()) {
            String key = (String) ce.nextElement();
            v.addElement(key);
        }

        String[] names = new String[v.size()];
        v.copyInto(names);
        return names;
    }

    /**
     * Returns a new array, so changing it leaves the table untouched; an unknown name throws a
     * RuntimeException.
     */
    public String[] getClassNames(String plugInName) {
        Vector v = (Vector) plugInList.get(plugInName);
        if (v == null) {
            throw new RuntimeException("PlugIn:" + plugInName
                    + " not installed!");
        }

        String[] names = new String[v.size()];
        v.copyInto(names);
        return names;
    }

    public void customize(String plugInName, String classname) {
        customizer.put(plugInName, classname);
    }

    public void customize(String plugInName, String instanceOf, String classname) {
        String key = getConbinedName(plugInName, instanceOf);
        customizer.put(key, classname);
    }

    public void uncustomize(String plugInName, String instanceOf) {
        customizer.remove(plugInName);
    }

    public void uncustomize(String plugInName, String instanceOf,
            String classname) {
        String key = getConbinedName(plugInName, instanceOf);
        customizer.remove(key);
    }

    public void uncustomizeAll() {
        customizer.clear();
    }

    /**
     * Prefers the customized class name, otherwise uses the first installed candidate, without
     * checking that either can be loaded. An unknown name throws inside getClassNames; an empty
     * list throws below.
     */
    public String getResource(String plugInName) {
        String clazz = getCustomized(plugInName);
        if (clazz == null) { // Use default
            String[] list = getClassNames(plugInName);
            if (list.length > 0) {
                clazz = list[0];
            }
        }
        if (clazz == null) {
            throw new RuntimeException("PlugInManager: unimplemented resource: " + plugInName);

        }

        return clazz;
    }

    public String getCustomized(String plugInName) {
        return (String) customizer.get(plugInName);
    }

    public String getCustomized(String plugInName, String instanceOf) {
        String key = getConbinedName(plugInName, instanceOf);
        return (String) customizer.get(key);
    }

    public Object getInstance(String plugInName) {
        String[] classnames;
        if (debug) {
            JVMUtil.console().print("PluginManager:Loading for " + plugInName);
        }

        String clazz = getCustomized(plugInName);

        // A customization of NONE means no plug-in is wanted, and null is returned without looking
        // at the candidates.
        if (clazz != null) {
            if (clazz.equals("NONE")) {
                JVMUtil.console().println("  ---NONE case applied.");
                return null;
            }

            Object o = getNewInstance(clazz);
            if (o != null) {
                return o;
            }
            // A customized class that fails to load falls through to the installed list.
            JVMUtil.console().println("  ---Class cannot be loaded:" + clazz);
        }

        // getClassNames throws for an uninstalled name, even when a customized class was present
        // but failed to load.
        classnames = getClassNames(plugInName);
        for (int i = 0; i < classnames.length; i++) {
            // Skips the candidate that matches the customized class that just failed, so it is not
            // tried twice.
            if (clazz != null && clazz.equals(classnames[i])) {
                continue;
            }
            // NONE stops the search at its position: with the list [A, NONE, B] and A missing, the
            // result is null and B is never tried.
            if (classnames[i].equals("NONE")) {
                JVMUtil.console().println("  ---NONE case applied.");
                return null;
            }
            Object o = getNewInstance(classnames[i]);
            if (o != null) {
                return o;
            }
            JVMUtil.console().println("  ---Class cannot be loaded:" + classnames[i]);
        }

        // Reached when every candidate failed to load or when the list is empty.
        throw new RuntimeException("Uninstalled PlugIn: " + plugInName);
    }

    public Object getInstance(String plugInName, String instanceOf) {
        String key = getConbinedName(plugInName, instanceOf);
        return getInstance(key);
    }

    static final String getConbinedName(String plugInName, String instanceOf) {
        // For example, ItemSelector and PageSwitcher combine into ItemSelector-PageSwitcher, which
        // matches that row of the default table. A plug-in name that itself contains '-' can
        // collide with a combined name.
        return plugInName + "-" + instanceOf;
    }

    /**
     * Returns null for each failure caught here, so getInstance can move on to the next candidate.
     * NoClassDefFoundError is caught because a class can be found yet depend on a class that is
     * missing.
     */
    Object getNewInstance(String className) {
        Class classObj = null;

        try {
            classObj = Class.forName(className);
            if (debug) {
                JVMUtil.console().println(" " + classObj + " loaded.");
            }
        } catch (ClassNotFoundException e) {
            if (errorCatchDebug && debug) {
                e.printStackTrace(msg.out);
            }
            return null;
        } catch (NoClassDefFoundError e) {
            if (debug) {
                d.b(e.getMessage());
            }
            if (debug) {
                e.printStackTrace(msg.out);
            }
            return null;
        }

        if (classObj == null) {
            if (debug) {
                d.b("classObj==null");
            }
            return null;
        }

        try {
            return classObj.newInstance();
        } catch (InstantiationException e) {
            if (errorCatchDebug && debug) {
                e.printStackTrace(msg.out);
            }
            JVMUtil.console().println(
                    "  error for " + classObj + ":Instantiation Exeption..");
        } catch (IllegalAccessException e) {
            if (errorCatchDebug && debug) {
                e.printStackTrace(msg.out);
            }
            JVMUtil.console().println(
                    "  error for " + classObj + ":Illegal Access Exeption..");
        } catch (UnsatisfiedLinkError e) {
            if (errorCatchDebug && debug) {
                e.printStackTrace(msg.out);
            }
            JVMUtil.console().println(
                    "  error for " + classObj + ":" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            if (errorCatchDebug && debug) {
                e.printStackTrace(msg.out);
            }
            JVMUtil.console().println(
                    "  error for " + classObj + ":" + e.getMessage());
        }

        if (errorCatchDebug && debug) {
            throw new RuntimeException("Object instanciation Failure!");
        }

        return null;
    }

    ///////////////////////////////////
    // Property loading functions
    ///////////////////////////////////

    public void loadSettingsFrom(Properties prop) {
        // A null Properties is ignored.
        if (prop == null) {
            return;
        }

        Enumeration e = prop.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            // Only keys with the customize. prefix are read; for example, customize.DialogPopper=X
            // leads to customize("DialogPopper", X). Values that are not strings are skipped.
            if (!key.startsWith("customize.")) {
                continue;
            }
            Object obj = prop.get(key);
            if (obj instanceof String) {
                String clazz = (String) obj;
                customize(key.substring("customize.".length()), clazz);
            }
        }
    }

    public void saveSettingsTo(Properties prop) {
        if (prop == null) {
            return;
        }
        // Only installed names are scanned, so a customization for a name that was never installed
        // is not saved. Load and save use the same prefix, so a saved set reloads unchanged.
        String[] keys = getPlugInNames();
        for (int i = 0; i < keys.length; i++) {
            String cus = getCustomized(keys[i]);
            if (cus != null) {
                prop.put("customize." + keys[i], cus);
            }
        }
    }
}
