/*
 * Maps a name to the AppConfig describing one application.
 */
package com.lanlaren.apputil.generic;

public interface MultiAppBuilder {
    public AppConfig getApp(String name);
}
