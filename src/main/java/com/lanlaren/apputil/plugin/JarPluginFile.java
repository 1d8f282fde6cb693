/*
 * Loads plugin modules from one jar. The constructor opens the jar. registerToJVM then builds a
 * URLClassLoader for it, with this class's loader as parent, and reads the manifest section
 * "plugin-def", instantiating each class listed there as a value. installModules passes those
 * instances to PluginManager. registerToJVM must run first, because it fills both classLoader and
 * modules.
 */
package com.lanlaren.apputil.plugin;

import com.lanlaren.apputil.D;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class JarPluginFile extends PluginFile
{
    JarFile jarFile;
    Manifest manifest;
    /**
     * Must be set before openJarFile runs, because PluginModule.create loads each listed class
     * through it.
     */
    ClassLoader classLoader;

    PluginModule[] modules;

    public JarPluginFile(String url) throws IOException
    {
	super(url);
	jarFile = new JarFile(url);
    }

    public JarPluginFile(File file) throws IOException
    {
	super(file.getPath());
	jarFile = new JarFile(file);
    }

    protected void openJarFile(String url) throws IOException, PluginException 
    {
	manifest = jarFile.getManifest();
	// Attribute names in this section are arbitrary keys; only the values, which are class names,
	// are used.
	Attributes a = manifest.getAttributes("plugin-def");
	if(a == null)throw new PluginFormatException(url + ":No PluginModule entry!");
	Set keySet = a.keySet();
	Object[] keys = keySet.toArray();
	int key_len = keySet.size();

	Vector modVec = new Vector();

	for(int i=0; i<key_len; i++){
	    Attributes.Name key = (Attributes.Name)keys[i];
	    String className = a.getValue(key);
	    D.b("key=" + key);
	    D.b("className=" + className);
	    //Entries starting with '#' are skipped
	    if(className.startsWith("#")) continue;

	    // A load or instantiation failure throws PluginException and abandons the whole jar, so
	    // modules stays unset.
	    PluginModule mod = PluginModule.create(className, classLoader);
	    
	    modVec.addElement(mod);
	}

	modules = new PluginModule[modVec.size()];
	modVec.copyInto(modules);
    }

    public void registerToJVM() throws PluginException
    {
	try {
	    // Built from the stored path, so a relative path gives a relative file URL.
	    URL jarURL = new URL("file:" + url);
	    ClassLoader pce = getClass().getClassLoader();
	    classLoader = new URLClassLoader(new URL[]{jarURL}, pce);
	    openJarFile(url);
	}
	catch(IOException ioex){
	    // The IOException is rewrapped as the unchecked PluginException with its class name and
	    // message; the original is not attached as a cause.
	    PluginException t = new PluginException(ioex.getClass().getName()
				      +":"+ioex.getMessage());
	    t.fillInStackTrace();
	    throw t;
	}
    } 

    public void installModules() throws PluginException
    {
	installModules(null);
    }

    public void installModules(String filterWithPackageName)
	throws PluginException	
    {
	for(int i=0; i<modules.length; i++){
	    PluginModule mod = modules[i];
	    Class cls = mod.getClass();
	    String name = cls.getName();
	    // Prefix match on the module's class name, e.g. "com.x." matches "com.x.Foo"; null
	    // installs every module.
	    if(filterWithPackageName == null || 
	       name.startsWith(filterWithPackageName)){
		// A class registered earlier throws PluginAlreadyRegisteredException here, and modules
		// later in the array are not registered.
		PluginManager.registerPlugin(mod);
	    }
	}
    }
}
