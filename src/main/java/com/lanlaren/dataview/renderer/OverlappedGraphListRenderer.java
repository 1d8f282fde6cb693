/*
 * Paints every graph of a graph list on top of one another in the same rectangle, using one shared
 * plot renderer. Graphs that are already plot models are passed straight to it. Others are wrapped
 * in a single reusable plot model before being set as the renderer's model and painted.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.dataview.DefaultPlotModel;
import com.lanlaren.dataview.GraphList;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.PlotModel;

import java.awt.Graphics;
import java.awt.Rectangle;

public class OverlappedGraphListRenderer extends AbstractGraphListRenderer {

	AbstractPlotRenderer renderer;
	/**
	 * Created lazily on first need and then pointed at each non-plot graph in turn, so one wrapper
	 * serves all items.
	 */
	DefaultPlotModel plotWrapper;

	public OverlappedGraphListRenderer() {
		renderer = new SimplePlotRenderer();
	}

	public OverlappedGraphListRenderer(GraphList gl) {
		super(gl);
		renderer = new SimplePlotRenderer();
	}

	
	public void paint(java.awt.Graphics g, Rectangle r) {
		if (dataModel == null)
			return;
		GraphModel gm;
		int n = dataModel.getItemCount();
		// Null entries are skipped, and each later graph is drawn over the earlier ones in the
		// same rectangle r.
		for (int i = 0; i < n; i++) {
			gm = dataModel.getItemAt(i);
			if (gm == null)
				continue;
			PlotModel plotModel;
			if (gm instanceof PlotModel) {
				plotModel = (PlotModel) gm;
			} else {
				if (plotWrapper == null)
					plotWrapper = new DefaultPlotModel();
				plotWrapper.setGraphModel(gm);
				plotModel = plotWrapper;
			}
			renderer.setModel(plotModel);
			renderer.paint(g, r);
		}
	}
}
