/*
 * Plot renderer for this style; it adds nothing to the cached renderer it extends.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.renderer.CachedPlotRenderer;

public class PPlotRenderer extends CachedPlotRenderer {
}
