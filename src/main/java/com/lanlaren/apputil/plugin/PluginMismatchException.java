package com.lanlaren.apputil.plugin;

public class PluginMismatchException extends PluginException
{
    public PluginMismatchException(String msg)
    {
	super(msg);
    }
}
