/*
 * Plugin contract that carries its plugin-name constant and returns an AppConfig.
 */
package com.lanlaren.pleasure;

import com.lanlaren.apputil.generic.AppConfig;

public interface WorkShopModule {
	public static final String MODULE_PLUGIN_NAME="WORKSHOP_MODULE";
    public AppConfig getApp();
}
