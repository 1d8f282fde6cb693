/*
 * Base of the plugin exceptions; it extends RuntimeException, so throws clauses for it are
 * optional.
 */
package com.lanlaren.apputil.plugin;

public class PluginException extends RuntimeException
{
    public PluginException(String msg)
    {
	super(msg);
    }
}
