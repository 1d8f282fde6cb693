/*
 * Configures the CaptureGraph application with a minimal menu, new-window support and a data flow
 * in which a multi-channel plot loader feeds a captured trend panel.
 */
package com.lanlaren.pleasure.app.capture;

import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.menu.MenuCustomizer;

public class CaptureGraphConfig extends DefaultAppConfig{
	public CaptureGraphConfig(){
		setApplicationName("CaptureGraph");
		setApplicationDescription("Displayes Captured Trend Graphs");
		setNewWindowAvailable(true);

		setMenuTreeDescription(MenuCustomizer.createMinimum());
		setDataFlowTreeDescription(new String[]{
			"/",
			"Loader",
			"Loader",
			"class=com.lanlaren.pleasure.loaders.MultiChannelPlotLoader",
			"Loader/",
			"Panel",
			"Panel",
			"class=com.lanlaren.pleasure.app.trendgraph.CapturedTrendPanel",
		});
	}
}
