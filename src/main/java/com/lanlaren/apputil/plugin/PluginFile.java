/*
 * Base for a plugin source known by a path string. Subclasses must make its classes loadable in
 * registerToJVM before installModules registers modules, optionally filtered by class-name prefix.
 */
package com.lanlaren.apputil.plugin;

import java.io.IOException;

public abstract class PluginFile
{
    String url;

    public PluginFile(String url) throws IOException
    {
	this.url = url;
    }

    public abstract void registerToJVM() throws PluginException;

    public abstract void installModules() throws PluginException;
    public abstract void installModules(String filterWithPackageName) throws PluginException;
}
