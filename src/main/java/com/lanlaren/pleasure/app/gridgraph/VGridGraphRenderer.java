/*
 * Draws a plot model as horizontal strips stacked top to bottom, one per channel, each showing one
 * column as a polyline scaled to the strip height and full width. The inherited channel offset and
 * count choose which plottable columns appear, so several renderers can split one model. Point
 * buffers come from MemoryPool and go back at the end of paint.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.PlotModel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The class to render a PlotModel into a V(vertical) shape. <br>
 */

public class VGridGraphRenderer extends BaseGridRenderer {

	public VGridGraphRenderer() {
		super();
	}

	public void paint(Graphics g, Rectangle clipRect) {
		int width = clipRect.width - xmargin * 2;
		int height = clipRect.height - ymargin * 2;
		int x0 = clipRect.x + xmargin;
		int y0 = clipRect.y + ymargin;

		if (drawFrame) {
			g.setColor(frameColor);
			g.drawRect(x0, y0, width, height);
		}

		if (plotModel == null)
			return;

		PlotModel pm = plotModel;
		int ncount = pm.getPlottableColumnCount();

		if (ncount == 0) {
			return;
		}

		// Four samples per pixel of width; the same two buffers are refilled for every channel.
		int pcount = width * 4;

		float[] px = MemoryPool.allocFloatArray(pcount);
		float[] py = MemoryPool.allocFloatArray(pcount);

		FontMetrics fm = null;
		int fontHeight = 0;

		// a channel count of 0 or 999 and above means "all columns"
		int nchannels;
		if (channelCount != 0 && channelCount < 999)
			nchannels = channelCount;
		else
			nchannels = ((ncount == 0) ? 1 : ncount);
		int gapHeight = height / nchannels;

		drawSelectedRegions(g, x0, y0, width, height);

		int X1 = 0;
		for (int i = 0; i < nchannels; i++) {
			int ci = i + channelOffset;
			int X0 = x0;
			// Strip tops are evenly spaced: height 300 with 3 channels puts them at y0, y0+100 and
			// y0+200, each 100 tall.
			int Y0 = y0 + (i * height) / nchannels;

			// Strips past the last column stay blank but keep their space and their frame line.
			if (ci < ncount) {
				int index = pm.getPlottableColumnAt(ci);
				if (pm.isColumnVisible(index) && pm.getColumnPlotCount(index) > 0) {
					pm.fillXValuesInto(px, 0, pcount, index);
					pm.fillYValuesInto(py, 0, pcount, index);
					Color color = pm.getColumnColor(index);
					g.setColor(color);

					int start = 0;
					int p0x = X0 + Math.round(px[start] * width);
					// Values are fractions of width and strip height, inverted so a larger y sits
					// higher: py 0.25 in a 100-pixel strip lands at Y0+75.
					int p0y = Y0 + gapHeight - Math.round(py[start] * gapHeight);
					int p1x, p1y;

					if (clipFlag) {
						if (p0y < Y0)
							p0y = Y0;
						else if (p0y > Y0 + gapHeight)
							p0y = Y0 + gapHeight;
					}

					for (int k = 1; k < pcount; k++) {
						p1x = X0 + Math.round(px[k] * width);
						p1y = Y0 + gapHeight - Math.round(py[k] * gapHeight);
						// A segment with either end far outside the drawable range is not drawn,
						// but the start point still advances, so the line shows a gap there.
						if ((p0y < -2000) || (p0y >= 4000) || (p1y < -2000) || (p1y >= 4000)) {
						} else {

							if (clipFlag) {
								if (p1y < Y0)
									p1y = Y0;
								else if (p1y > Y0 + gapHeight)
									p1y = Y0 + gapHeight;
							}
							g.drawLine(p0x, p0y, p1x, p1y);
						}
						p0x = p1x;
						p0y = p1y;
					}

					if (showName) {
						// Font metrics are read once per paint, at the first label.
						if (fm == null) {
							fm = g.getFontMetrics();
							fontHeight = fm.getAscent();
						}
						String cname = pm.getColumnName(index);
						int namelength = fm.stringWidth(cname);
						if (namelength < minNameWidth)
							namelength = minNameWidth;
						if (background != null) {
							g.setColor(background);
							g.fillRect(X0 + 2, Y0 + 2, namelength + 2, fontHeight + 2);
						}
						g.setColor(frameColor);
						g.drawRect(X0 + 1, Y0 + 1, namelength + 4, fontHeight + 4);
						g.setColor(color);
						int textY = Y0 + 2 + fontHeight;
						g.drawString(cname, X0 + 2, textY);
					}

				}
			}

			if (drawFrame) {
				g.setColor(frameColor);
				g.drawLine(X0, Y0, X0 + width, Y0);
			}

		}

		MemoryPool.freeFloatArray(px);
		MemoryPool.freeFloatArray(py);
	}
}
