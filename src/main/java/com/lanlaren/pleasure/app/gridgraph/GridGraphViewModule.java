/*
 * Factory contract for grid view plugins; PLUGIN_NAME equals the group name GridGraphPanel looks
 * up.
 */
package com.lanlaren.pleasure.app.gridgraph;

public interface GridGraphViewModule {
	public static final String PLUGIN_NAME = "GRID_GRAPH_VIEW_MODULE";

	public GridGraphView createGridGraphView();
}
