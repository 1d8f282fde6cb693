/*
 * Plugin entry that names itself and builds a new VGraph3DView on each createGraph3DView call.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.plugin.PluginModule;

public class VGraph3DViewModule extends PluginModule implements Graph3DViewModule {

	public VGraph3DViewModule() {
		setName("VGraph3DViewModule");
		setDescription("Vertical Grid Type Plot View Plugin");
	}

	public Graph3DView createGraph3DView() {
		return new VGraph3DView();
	}

}
