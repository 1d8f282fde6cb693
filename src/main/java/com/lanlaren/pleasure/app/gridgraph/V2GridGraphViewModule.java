/*
 * Plugin factory implementing GridGraphViewModule; each createGridGraphView call builds a new
 * V2GridGraphView.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.plugin.PluginModule;

public class V2GridGraphViewModule extends PluginModule implements GridGraphViewModule {

	public V2GridGraphViewModule() {
		setName("V2GridGraphViewModule");
		setDescription("Vertical Grid Type Plot View Plugin");
	}

	public GridGraphView createGridGraphView() {
		return new V2GridGraphView();
	}

}
