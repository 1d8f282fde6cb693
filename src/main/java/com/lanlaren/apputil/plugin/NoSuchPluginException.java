/*
 * PluginException subtype that adds only its message, so callers can catch this case separately.
 */
package com.lanlaren.apputil.plugin;

public class NoSuchPluginException extends PluginException
{
    public NoSuchPluginException(String msg)
    {
	super(msg);
    }
}
