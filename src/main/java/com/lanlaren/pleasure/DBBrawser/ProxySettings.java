/*
 * Sets JVM-wide proxy properties on each apply() call: host from pleasure.proxyHost, port 8080.
 */
package com.lanlaren.pleasure.DBBrawser;

public class ProxySettings
{
	public void apply()
	{
		System.setProperty("proxySet", "true");
		System.setProperty("proxyHost", System.getProperty("pleasure.proxyHost", "localhost"));
		System.setProperty("proxyPort", "8080");
	}
}
