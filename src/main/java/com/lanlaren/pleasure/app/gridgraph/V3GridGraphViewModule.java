/*
 * Plugin module that builds a new three-panel V3GridGraphView on each createGridGraphView call.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.plugin.PluginModule;

/**
 * A three-part vertical grid view plugin
 */

public class V3GridGraphViewModule extends PluginModule implements GridGraphViewModule {

	public V3GridGraphViewModule() {
		setName("V3GridGraphViewModule");
		setDescription("Vertical Grid Type Plot View Plugin");
	}

	public GridGraphView createGridGraphView() {
		return new V3GridGraphView();
	}

}
