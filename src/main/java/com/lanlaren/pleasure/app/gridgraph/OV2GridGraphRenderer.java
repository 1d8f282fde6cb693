/*
 * Paints the model in the left and right halves of the rectangle, each with its own
 * VGridGraphRenderer. The split rounds up: 5 plottable columns give each renderer a count of 3,
 * the second starting at offset 3. With a null model the renderers keep their earlier counts and
 * offsets.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.dataview.PlotModel;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Splits the plottable channels between two side-by-side vertical grids.
 */
public class OV2GridGraphRenderer extends BaseGridRenderer {

	VGridGraphRenderer r1 = new VGridGraphRenderer();
	VGridGraphRenderer r2 = new VGridGraphRenderer();

	public void paint(Graphics g, Rectangle rect) {

		PlotModel model = plotModel;

		if (model != null) {
			int count2nd = (model.getPlottableColumnCount() + 1) / 2;
			r1.setChannelCount(count2nd);
			r2.setChannelCount(count2nd);
			r2.setChannelOffset(count2nd);
		}

		r1.setModel(model);
		r2.setModel(model);

		Rectangle rect1 = new Rectangle(rect.x, rect.y, rect.width / 2, rect.height);
		Rectangle rect2 = new Rectangle(rect.x + rect.width / 2, rect.y, rect.width / 2, rect.height);

		r1.paint(g, rect1);
		r2.paint(g, rect2);

	}

}
