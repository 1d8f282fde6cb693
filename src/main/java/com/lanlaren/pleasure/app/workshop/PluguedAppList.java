/*
 * Fills the application list from the plugin group registered as WORKSHOP_MODULE. Each module, in
 * group order, is asked for its AppConfig, which is then indexed by application name. If
 * construction throws NoSuchPluginGroupException, AppList.getDefault falls back to the fixed list.
 */
package com.lanlaren.pleasure.app.workshop;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.pleasure.WorkShopModule;

/**
 * Obtain application list from plugin modules.
 */
public class PluguedAppList extends AppList {
	public PluguedAppList() {
		init();
	}

	void init() {
		PluginGroup pg =
			PluginManager.getPluginGroup(
				"WORKSHOP_MODULE");
		int len = pg.size();
		confList = new AppConfig[len];
		for (int i = 0; i < len; i++) {
			// Every plugin in the group must be a WorkShopModule, or this cast throws
			// ClassCastException.
			WorkShopModule module = (WorkShopModule)pg.getPluginAt(i);
			AppConfig appConfig = module.getApp();
			confList[i] = appConfig;
			String applicationName = appConfig.getApplicationName();
			D.b("Generating for " + applicationName);
			confHash.put(applicationName, confList[i]);
		}
	}
}
