/*
 * Plugin registered under a fixed name that builds a new LGraph3DView per request.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.plugin.PluginModule;

public class LGraph3DViewModule extends PluginModule implements Graph3DViewModule{
	public LGraph3DViewModule(){
		setName("LGraph3DViewModule");
		setDescription("Vertical Grid Type Plot View Plugin");
	}

	public Graph3DView createGraph3DView(){
		return new LGraph3DView();
	}
}
