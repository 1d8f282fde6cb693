/*
 * Collects folder paths and, when installPlugins() runs, scans each folder in order of addition
 * for .jar files. Each jar is loaded through JarPluginFile, registered with the JVM and then
 * installed into PluginManager.
 */
package com.lanlaren.apputil.plugin;

import com.lanlaren.apputil.D;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class PluginFileManager
{
    Vector pluginFolders = new Vector();

    public static PluginFileManager create()
    {
	return new PluginFileManager();
    }

    protected PluginFileManager()
    {
    }

    public void addPluginFolder(String url)
    {
	pluginFolders.addElement(url);
    }

    /**
     * An IOException is logged and the next folder is tried; a PluginException from any jar
     * propagates and stops the remaining folders.
     */
    public void installPlugins() throws PluginException
    {
	for(int i=0; i<pluginFolders.size(); i++){
	    String folder = (String)pluginFolders.elementAt(i);
	    try {
		installPlugins(folder);
	    }
	    catch(IOException ex) {
		D.b("PluginFileManager: no such folder " + folder);
	    }
	}
    }

    public void installPlugins(String pluginDir) 
	throws IOException, PluginException
    {
	File folder = new File(pluginDir);
	if(!folder.isDirectory()){
	    // The folder path and the text are joined without a space.
	    throw new IOException(folder + "No such folder!");
	}
	// Entries come in the order File.list returns them, which depends on the file system.
	String[] list = folder.list();
	for(int i=0; i<list.length; i++){
	    String fileName = list[i];
	    // The suffix check is case-insensitive, e.g. "Tools.JAR" is accepted; other files are
	    // skipped.
	    if(!fileName.toLowerCase().endsWith(".jar"))continue;
	    File jarFile = new File(folder, fileName);
	    JarPluginFile pf = new JarPluginFile(jarFile);
	    // Register runs before install for each jar, because install needs the modules read during
	    // registration.
	    pf.registerToJVM();
	    pf.installModules();
	}
    }
}
