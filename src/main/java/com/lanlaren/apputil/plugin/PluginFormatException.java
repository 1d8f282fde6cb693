/*
 * Thrown by JarPluginFile when a jar's manifest has no "plugin-def" section.
 */
package com.lanlaren.apputil.plugin;

public class PluginFormatException extends PluginException
{
    public PluginFormatException(String msg)
    {
	super(msg);
    }
}
