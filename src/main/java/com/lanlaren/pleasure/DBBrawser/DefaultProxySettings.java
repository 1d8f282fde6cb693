package com.lanlaren.pleasure.DBBrawser;

/**
 * Setting takes effect once, when the class is first loaded.
 */
public class DefaultProxySettings
{
	// sets the JVM-wide proxy when the class is loaded
	static
	{
		System.setProperty("proxySet", "true");
		System.setProperty("proxyHost", "172.16.30.1");
		System.setProperty("proxyPort", "8080");
	}
}
