package com.lanlaren.pleasure.app.workshop;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.NoSuchPluginGroupException;

import java.util.Hashtable;

/**
 * Avaiable application list for the PleasureWorkShop(WorkShopPanel)
 */
public abstract class AppList {
	static AppList defaultInstance;
	AppConfig[] confList;
	Hashtable confHash = new Hashtable();

	/**
	 * Lazily creates a PluguedAppList on first call, or the fixed DefaultAppList when no
	 * WORKSHOP_MODULE plugin group was set up; the check is unsynchronized, so the first call
	 * should come from a single thread.
	 */
	public static AppList getDefault() {
		if (defaultInstance == null) {
			try {
				defaultInstance = new PluguedAppList();
			} catch (NoSuchPluginGroupException ex) {
				defaultInstance = new DefaultAppList();
			}
		}
		return defaultInstance;
	}

	public AppConfig[] getConfList() {
		return confList;
	}

	/**
	 * Returns null for a name no config registered; a later config with the same name replaces an
	 * earlier one.
	 */
	public AppConfig getAppConfigFor(String applicationName) {
		return (AppConfig)confHash.get(applicationName);
	}
}
