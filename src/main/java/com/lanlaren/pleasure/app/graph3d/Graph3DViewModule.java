/*
 * Plugin contract; each call returns a new 3D graph view.
 */
package com.lanlaren.pleasure.app.graph3d;

public interface Graph3DViewModule{
	public static final String PLUGIN_NAME = "GRAPH3D_VIEW_MODULE";
	public Graph3DView createGraph3DView();

}
