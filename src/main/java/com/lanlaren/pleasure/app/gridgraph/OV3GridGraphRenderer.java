/*
 * Paints the model in three equal-width slices of the rectangle, one VGridGraphRenderer each. The
 * count rounds up, so 7 columns give each renderer 3, at offsets 0, 3 and 6. A null model is still
 * passed to all three, which then keep their earlier counts and offsets.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.dataview.PlotModel;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Splits the plottable channels between three side-by-side vertical grids.
 */
public class OV3GridGraphRenderer extends BaseGridRenderer {

	VGridGraphRenderer r1 = new VGridGraphRenderer();
	VGridGraphRenderer r2 = new VGridGraphRenderer();
	VGridGraphRenderer r3 = new VGridGraphRenderer();

	public void paint(Graphics g, Rectangle rect) {

		PlotModel model = plotModel;

		if (model != null) {
			int count3rd = (model.getPlottableColumnCount() + 2) / 3;
			r1.setChannelCount(count3rd);
			r2.setChannelCount(count3rd);
			r3.setChannelCount(count3rd);
			r2.setChannelOffset(count3rd);
			r3.setChannelOffset(count3rd * 2);
		}

		r1.setModel(model);
		r2.setModel(model);
		r3.setModel(model);

		Rectangle rect1 = new Rectangle(rect.x, rect.y, rect.width / 3, rect.height);
		Rectangle rect2 = new Rectangle(rect.x + rect.width / 3, rect.y, rect.width / 3, rect.height);
		// The third slice starts at width * 2 / 3, which is 200 for a width of 300.
		Rectangle rect3 = new Rectangle(rect.x + rect.width * 2 / 3, rect.y, rect.width / 3, rect.height);

		r1.paint(g, rect1);
		r2.paint(g, rect2);
		r3.paint(g, rect3);

	}

}
