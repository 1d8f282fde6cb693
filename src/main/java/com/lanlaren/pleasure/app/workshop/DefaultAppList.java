/*
 * Builds the fixed application list. Each class named in classList is instantiated by reflection,
 * and the configs are stored in array order and indexed by application name in confHash. The order
 * of classList becomes the order of the toolbar buttons and of the New menu entries.
 */
package com.lanlaren.pleasure.app.workshop;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.generic.InstanceGenerator;

/**
 * Avaiable application list for the PleasureWorkShop(WorkShopPanel)
 */
public class DefaultAppList extends AppList{
	String[] classList = {
		"com.lanlaren.pleasure.services.LauncherAppConfig",
		"com.lanlaren.pleasure.services.WorkShopConfig",
		"com.lanlaren.pleasure.app.trendgraph.TrendGraphConfig",
		"com.lanlaren.pleasure.app.search.SearchConfig",
		"com.lanlaren.pleasure.app.capture.CaptureGraphConfig",
	};
	public DefaultAppList() {
		init();
	}

	void init() {
		int len = classList.length;
		confList = new AppConfig[len];
		for(int i = 0 ; i < len ; i++) {
			String clas = classList[i];
			D.b("Generating for "+clas);
			// Each named class must yield an AppConfig. If two configs report the same application
			// name, the later one replaces the earlier in confHash, but both stay in confList.
			confList[i] = (AppConfig)InstanceGenerator.create(clas);
			String applicationName = confList[i].getApplicationName();
			confHash.put(applicationName, confList[i]);
		}
	}
}
