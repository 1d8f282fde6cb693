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
		System.setProperty("proxyHost", System.getProperty("pleasure.proxyHost", "localhost"));
		System.setProperty("proxyPort", "8080");
	}
}
