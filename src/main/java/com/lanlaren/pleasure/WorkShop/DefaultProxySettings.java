package com.lanlaren.pleasure.WorkShop;

/**
 * Loading this class sets the JVM-wide proxy system properties once, so every later URL connection
 * in the process sees them.
 */
public class DefaultProxySettings {
    static {
        System.setProperty("proxySet", "true" );
        System.setProperty("proxyHost", "203.0.113.1" );
        System.setProperty("proxyPort", "8080" );
    }

}
