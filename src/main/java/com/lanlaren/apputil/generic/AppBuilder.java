/*
 * Plugin contract that returns a single AppConfig, used by AppOpenHelper when no application name
 * is given.
 */
package com.lanlaren.apputil.generic;

public interface AppBuilder {

    public AppConfig getApp();

}
