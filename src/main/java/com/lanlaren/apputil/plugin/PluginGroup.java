/*
 * A named set of plugin modules limited by an optional base type. PluginManager offers each newly
 * registered module to every group, and isAcceptable decides membership. The no-argument
 * constructor makes the "ALL" group with no base type, which accepts everything. findPlugin
 * resolves a class name and returns the first member that is an instance of it.
 */
package com.lanlaren.apputil.plugin;

import com.lanlaren.apputil.D;

import java.util.Vector;

public class PluginGroup 
{
    public static final String DEFAULT_GROUP_NAME = "ALL";

    String groupName;
    Class baseClass;
    Vector plugins = new Vector();

    public PluginGroup()
    {
	groupName = DEFAULT_GROUP_NAME;
    }

    public PluginGroup(String name, String baseClassName)
	throws ClassNotFoundException
    {
	this.groupName = name;
	// Class.forName uses this class's loader, so the base type must be visible to it; an interface
	// name such as ComponentBuilder works.
	this.baseClass = Class.forName(baseClassName);
    }

    public PluginGroup(String name, Class cls)
	throws ClassNotFoundException
    {
	this.groupName = name;
	this.baseClass = cls;
    }

    public PluginModule findPlugin(String pluginClassName)
    {
	D.b("PluginGroup. finding plugin for " + pluginClassName);
	Class cls = null;
	try {
	    // On an unknown name, the stack trace is printed and null is returned instead of an
	    // exception.
	    cls = Class.forName(pluginClassName);
	}
	catch(ClassNotFoundException ex) {
	    ex.printStackTrace();
	    return null;
	}

	int n = plugins.size();
	for(int i=0; i<n; i++){
	    PluginModule mod = (PluginModule)plugins.elementAt(i);
	    D.b("PluginGroup. checking for " + mod );
	    // isInstance also matches subclasses, so the earliest added compatible module wins.
	    if(cls.isInstance(mod)) {
		D.b("PluginGroup. mathes! Returns this.");
		return mod;
	    }
	}

	D.b("PluginGroup. not found. Retuns null");
	return null;
    }

    public boolean isAcceptable(PluginModule mod)
    {
	// A null base type, as in the ALL group, accepts any module.
	if(baseClass==null) return true;
	else if(baseClass.isInstance(mod)) return true;
	else return false;
    }

    public String getGroupName()
    {
	return groupName;
    }

    public int size()
    {
	return plugins.size();
    }

    public void addPlugin(PluginModule mod)
    {
	// No acceptance or duplicate check here; PluginManager does both before calling.
	plugins.add(mod);
	D.b("Plugin " + mod + " registered to " + this);
    }

    public PluginModule getPluginAt(int i)
    {
	return (PluginModule)plugins.elementAt(i);
    }

    public String toString()
    {
	return "PluginGroup:" + groupName;
    }
}
