/*
 * Thrown by PluginManager.getPluginGroup, with the unknown group name as its message.
 */
package com.lanlaren.apputil.plugin;

public class NoSuchPluginGroupException extends PluginException
{
    public NoSuchPluginGroupException(String msg)
    {
	super(msg);
    }
}
