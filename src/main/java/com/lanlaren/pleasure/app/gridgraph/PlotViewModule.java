package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.panels.FunctionModule;

/**
 * Creates a new instance of a custom plot view.
 */

public interface PlotViewModule {

	FunctionModule createFunctionModule();

}
