/*
 * Thrown by PluginManager.registerPlugin when a module's class name was registered before.
 */
package com.lanlaren.apputil.plugin;

public class PluginAlreadyRegisteredException extends PluginException
{
    public PluginAlreadyRegisteredException(String msg)
    {
	super(msg);
    }
}
