/*
 * Base type for plugins, holding a name and a description. The static create loads a class by name
 * through a given loader and instantiates it with its no-argument constructor. createInstance
 * loads other classes through the plugin's own class loader, so classes packaged alongside a
 * jar-loaded plugin resolve.
 */
package com.lanlaren.apputil.plugin;

public abstract class PluginModule
{
    String name;
    String description;

    protected PluginModule()
    {
    }

    protected PluginModule(String name, String description)
    {
	this.name = name;
	this.description = description;
    }

    public static PluginModule create(String className, ClassLoader cl)
    throws PluginException
    {
	try {
	    // cl must not be null; JarPluginFile passes the URLClassLoader built for its jar.
	    Class nc = cl.loadClass(className);
	    Object na = nc.newInstance();
	    // A class that is not a PluginModule fails this cast with ClassCastException, which the
	    // second catch wraps.
	    return (PluginModule)na;
	}
	catch(ClassNotFoundException ex) {
	    PluginException t = new PluginException("Class not found:" + ex.getMessage());
	    t.fillInStackTrace();
	    throw t;
	}
	catch(Exception ex){
	    String name = ex.getClass().getName();
	    PluginException t = new PluginException(name + ":" + ex.getMessage());
	    t.fillInStackTrace();
	    throw t;
	}
    }

    protected Object createInstance(String className)
    throws PluginException
    {
	Class cls;
	try {
	    // For a jar-loaded plugin this is the jar's URLClassLoader, which asks its parent loader
	    // first.
	    cls = getClass().getClassLoader().loadClass(className);
	    Object obj = cls.newInstance();
	    return obj;
	}
	catch(ClassNotFoundException ex) {
	    PluginException t = new PluginException(
		"Failed to load from plugin file(" + name + "):" + ex.getMessage());
	    t.fillInStackTrace();
	    throw t;
	}
	catch(Exception ex){
	    PluginException t = new PluginException(
		"Failed to instanciate object from plugin file(" + name + "):" + ex.getMessage());
	    t.fillInStackTrace();
	    throw t;
	}
    }

    public void setName(String name)
    {
	this.name = name;
    }

    public String getName()
    {
	return name;
    }

    public void setDescription(String description)
    {
	this.description = description;
    }

    public String getDescription()
    {
	return description;
    }

    public String toDetailedString()
    {
	return name + ":" + description;
    }

    public String toString()
    {
	// Used by log lines and PluginManager.printState to identify the module.
	return name;
    }
}
