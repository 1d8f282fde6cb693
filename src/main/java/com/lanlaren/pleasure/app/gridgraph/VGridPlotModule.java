/*
 * Plugin module that supplies a fresh VGridPlotView as its function module on each
 * createFunctionModule call.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.panels.FunctionModule;
import com.lanlaren.apputil.plugin.PluginModule;

public class VGridPlotModule extends PluginModule implements PlotViewModule {

	public VGridPlotModule() {
		setName("VGridPlotModule");
		setDescription("Vertical Grid Type Plot View Plugin");
	}

	public FunctionModule createFunctionModule() {
		return new VGridPlotView();
	}

}
