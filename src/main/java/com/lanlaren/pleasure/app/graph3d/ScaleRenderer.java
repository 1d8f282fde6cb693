/*
 * Draws the text labels of a 3D plot's axes: two strings from the model's indexing, for the left
 * and right edges of the viewport, under the horizontal axis, and "0%" and "100%" beside the
 * vertical axis. It uses the same sixths-based anchors as VGraph3DRenderer, so the labels line up
 * with that renderer's axes, and it returns without drawing when the model or its indexing is
 * null.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ScaleRenderer extends Base3DRenderer {


	public ScaleRenderer() {
	}


    @Override
    public void paint(Graphics g, Rectangle rect) {

		int width = rect.width - xmargin * 2;
		int height = rect.height - ymargin * 2;

		int xStart = rect.x + xmargin;
		int yStart = rect.y + ymargin;

		// Anchors split the inner width into sixths: with a 600-pixel inner width the origin sits
		// 100 in and the horizontal axis ends 400 in.
		int ox = xStart + width * 1 / 6;
		int rx = xStart + width * 2 / 6;
		int phx = xStart + width * 4 / 6;
		int phxx = xStart + width * 5 / 6;

		int oy = yStart + height - height * 1 / 6;
		int roy = yStart + height - height * 3 / 6;
		int phyy = yStart + height - height * 4 / 6;

		PlotModel model = (PlotModel) plotModel;

		if (model == null)
			return;

		Indexing indexing = model.getIndexing();

		if (indexing == null)
			return;

		Rect2D viewport = model.getViewport();
		String start = indexing.getStringAt(viewport.x, viewport.width);
		String end = indexing.getStringAt(viewport.x + viewport.width, viewport.width);
		
		FontMetrics fm = g.getFontMetrics();
		int fh = fm.getAscent();

		// Draw horizontal scales
		g.setColor(foreground);
		// Each label is centred on its axis end and set 13 pixels plus the font ascent below the
		// origin line.
		g.drawString(start, ox - fm.stringWidth(start) / 2, oy + fh + 13);
		g.drawString(end, phx - fm.stringWidth(end) / 2, oy + fh + 13);

		// Draw vertical scale
		String font = ("0%");
		// Labels end 2 pixels left of the vertical axis; half the ascent centres them on the
		// origin and top heights.
		g.drawString(font, ox - fm.stringWidth(font) - 2, oy + fh / 2);

		font = ("100%");
		g.drawString(font, ox - fm.stringWidth(font) - 2, phyy + fh / 2);
	}

}
