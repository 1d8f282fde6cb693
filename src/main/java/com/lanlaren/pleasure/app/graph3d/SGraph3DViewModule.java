/*
 * Plugin registered under a fixed name that builds a new SGraph3DView per request.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.plugin.PluginModule;

public class SGraph3DViewModule extends PluginModule implements Graph3DViewModule{
	public SGraph3DViewModule(){
		setName("SGraph3DViewModule");
		setDescription("Vertical Grid Type Plot View Plugin");
	}

	public Graph3DView createGraph3DView(){
		return new SGraph3DView();
	}
}
