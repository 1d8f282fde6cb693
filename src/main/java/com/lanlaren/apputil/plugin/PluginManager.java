/*
 * Static registry of plugins: a set of registered class names, an ordered list of groups and a
 * name-to-group map. The static initializer runs init, which clears all three and adds the default
 * "ALL" group. registerPlugin rejects a class name it has seen, then adds the module to every
 * group that accepts it, so one module can sit in several groups. A group only receives modules
 * registered after it was added.
 */
package com.lanlaren.apputil.plugin;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class PluginManager
{
    /**
     * Holds fully qualified class names, so a second instance of the same class is rejected even
     * if it is a different object.
     */
    static HashSet classNameSet = new HashSet();
    static Vector groupList = new Vector();
    static Hashtable groupHash = new Hashtable();

    static {
	init();
    }

    /**
     * Calling init again drops all groups and registrations and restores only the ALL group.
     */
    public static void init()
    {
	classNameSet.clear();
	groupHash.clear();
	groupList.removeAllElements();
	addPluginGroup(new PluginGroup());
    }

    public static void addPluginGroup(PluginGroup group)
    {
	groupList.addElement(group);
	// A second group with the same name stays in the list and still receives modules, but the map
	// then returns only the newer one.
	groupHash.put(group.getGroupName(),group);
    }

    public static void addPluginGroups(PluginGroup[] groups)
    {
	for(int i=0; i<groups.length; i++){
	    addPluginGroup(groups[i]);
	}
    }

    public static void registerPlugin(PluginModule mod) 
	throws PluginAlreadyRegisteredException
    {
	String clazz = mod.getClass().getName();
	if(classNameSet.contains(clazz)) {
	    throw new PluginAlreadyRegisteredException("Plugin:" + mod + " already registered!");
	}
	// The name is recorded before groups are offered the module, so the module counts as
	// registered even if no group accepts it.
	classNameSet.add(clazz);

	for(int i=0; i<groupList.size(); i++){
	    PluginGroup group = (PluginGroup)groupList.elementAt(i);
	    if(group.isAcceptable(mod)){
		group.addPlugin(mod);
	    }
	}
    }

    public static void registerPlugins(PluginModule[] mods) 
	throws PluginAlreadyRegisteredException
    {
	// Stops at the first duplicate; modules before it stay registered.
	for(int i=0; i<mods.length; i++){
	    registerPlugin(mods[i]);
	}
    }

    public static void printState()
    {
	PrintStream os = System.out;
	os.println("Registered modules=" + classNameSet);
	os.println("Plugin groups are:");
	for(int i=0; i<groupList.size(); ++i){
	    PluginGroup g = (PluginGroup)groupList.elementAt(i);
	    String name = g.getGroupName();
	    os.println("Group " + i + ":" + name);
	    for(int j=0; j<g.size(); j++){
		PluginModule mod = g.getPluginAt(j);
		os.println("    " + mod);
	    }
	}
    }
    
    public static PluginGroup getPluginGroup() throws PluginException
    {
	return getPluginGroup(PluginGroup.DEFAULT_GROUP_NAME);
    }

    public static PluginGroup getPluginGroup(String name) 
    throws PluginException
    {
	// With the defaults from init, "ALL" always resolves.
	PluginGroup group = (PluginGroup)groupHash.get(name);
	if(group == null) {
	    throw new NoSuchPluginGroupException(name);
	}
	return group;
    }
}
