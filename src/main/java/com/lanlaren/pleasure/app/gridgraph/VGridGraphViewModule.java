/*
 * Plugin module that builds a new single-panel VGridGraphView each time createGridGraphView is
 * called.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.plugin.PluginModule;

/**
 * A Vertical Grid view plugin
 *
 */

public class VGridGraphViewModule extends PluginModule implements GridGraphViewModule {

	public VGridGraphViewModule() {
		setName("VGridGraphViewModule");
		setDescription("Vertical Grid Type Plot View Plugin");
	}

	public GridGraphView createGridGraphView() {
		return new VGridGraphView();
	}

}
