/*
 * Loading this class sets JVM proxy properties: host from pleasure.proxyHost or localhost, port
 * 8080.
 */
package com.lanlaren.pleasure.WorkShop;

public class DefaultProxySettings {
    static {
        System.setProperty("proxySet", "true" );
        System.setProperty("proxyHost", System.getProperty("pleasure.proxyHost", "localhost") );
        System.setProperty("proxyPort", "8080" );
    }

}
