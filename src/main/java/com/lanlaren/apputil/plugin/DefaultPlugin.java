/*
 * A concrete PluginModule that only sets its name and description and has no behaviour.
 */
package com.lanlaren.apputil.plugin;

public class DefaultPlugin extends PluginModule
{
    public DefaultPlugin()
    {
	setName("default-plugin");
	setDescription("Empty plugin with no functionality");
    }
}
