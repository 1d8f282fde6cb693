package com.lanlaren.pleasure.DBBrawser;

public class ProxySettings
{
	/**
	 * Each call sets the same JVM-wide proxy properties again.
	 */
	public void apply()
	{
		System.setProperty("proxySet", "true");
		System.setProperty("proxyHost", "172.16.30.1");
		System.setProperty("proxyPort", "8080");
	}
}
