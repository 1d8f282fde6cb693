/*
 * Paints a pseudo-3D chart in which each shown column of the model becomes a ribbon set back in
 * its own depth lane, drawn over the background, the three axes and the labels from a shared
 * ScaleRenderer. Axis anchors come from sixths of the inner rectangle, lane baselines are spaced
 * along the diagonal depth axis, and values are scaled to the axis lengths. Two float buffers are
 * borrowed from MemoryPool for one paint and returned at its end.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.PlotModel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class VGraph3DRenderer extends Base3DRenderer {

    /**
     * Reused label painter; paint hands it the current model each time before drawing it.
     */
    ScaleRenderer scale = new ScaleRenderer();

	public VGraph3DRenderer() {
	}


    @Override
    public void paint(Graphics g, Rectangle rect) {

		int width = rect.width - xmargin * 2;
		int height = rect.height - ymargin * 2;

		int xStart = rect.x + xmargin;
		int yStart = rect.y + ymargin;

		// Draw background
		if (background != null) {
			// Draw background
			g.setColor(background);
			g.fillRect(xStart, yStart, width, height);
		}

		// ox, oy is the origin, phx ends the horizontal axis, rx, roy ends the depth axis and phyy
		// is the top of the vertical axis.
		int ox = xStart + width * 1 / 6;
		int rx = xStart + width * 2 / 6;
		int phx = xStart + width * 4 / 6;
		int phxx = xStart + width * 5 / 6;

		int oy = yStart + height - height * 1 / 6;
		int roy = yStart + height - height * 3 / 6;
		int phyy = yStart + height - height * 4 / 6;

		// Draw axis
		if (drawAxis) {
			g.setColor(foreground);
			g.drawLine(ox, oy, phx, oy);
			g.drawLine(ox, oy, rx, roy);
			g.drawLine(ox, oy, ox, phyy);
		}

		// Draw scale
		if (drawScale) {
			// The scale is drawn before the model null check, so axes and labels appear even with
			// no data.
			scale.setModel(plotModel);
			scale.paint(g, rect);
		}

		if (plotModel == null)
			return;

		PlotModel data = (PlotModel) plotModel;
		int cnt = data.getPlottableColumnCount();
		if (cnt == 0)
			return;

		// work buffers
		int cap = 2 * width;
		// Two floats per pixel of inner width: a 600-pixel width gives 1200-entry buffers.
		float xx[] = MemoryPool.allocFloatArray(cap);
		float yy[] = MemoryPool.allocFloatArray(cap);

		FontMetrics fm = null;

		int nItems = nitems;
		int fh = 0;

		// A zero nitems gives one depth lane per plottable column.
		if (nItems == 0) {
			if (cnt == 0) {
				nItems = 1;
			} else {
				nItems = cnt;
			}
		}

		// dx1 and dy1 are the horizontal and vertical axis lengths; dx2 and dy2 are one lane's
		// depth, e.g. a depth span of 100 over 2 lanes gives dx2 = 50.
		int dx1 = phx - ox;
		int dy1 = oy - phyy;
		int dx2 = (rx - ox) / nItems;	// horizontal depth step per channel
		int dy2 = (2 * dy1 / 3) / nItems;	// vertical depth step per channel

		for (int i = 0; i < nItems; i++) {

			// offset shifts the window of columns: offset 2 with 3 lanes shows columns 2 to 4,
			// stopping once index reaches cnt.
			int index = offset + i;

			if (index >= cnt)
				break;

			int xxx = -1;
			int yyy = -1;

			// With rx - ox = 100 and 2 lanes, i = 0 gives ox + 75 and i = 1 gives ox + 25, so the
			// first lane sits farthest back.
			xxx = ox + (rx - ox) * (2 * (nItems - i - 1) + 1) / nItems / 2;
			yyy = oy - (oy - roy) * (2 * (nItems - i - 1) + 1) / nItems / 2;

			// Draw individual dataModel base line
			if (drawBaseline) {
				g.setColor(foreground);
				g.drawLine(xxx, yyy, xxx + phx - ox, yyy);
			}

			// Get channel index; invisible or empty channels are not rendered
			int c = data.getPlottableColumnAt(index);
			if (!data.isColumnVisible(c) || data.getColumnPlotCount(c) <= 0)
				continue;

			// Extract float data set
			data.fillXValuesInto(xx, 0, cap, c);
			// The model writes column c's values into both buffers, given 0 and cap; the loop
			// below reads all cap entries.
			data.fillYValuesInto(yy, 0, cap, c);

			Color cc = data.getColumnColor(c);
			Color cc2 = cc.darker();
			Color cc3 = cc2.darker();

			// Scaling by the axis lengths maps 1 to the end of an axis and 0 to the lane baseline.
			int x1 = Math.round(xx[0] * dx1);
			int y1 = Math.round(yy[0] * dy1);

			for (int j = 1; j <= cap; j++) {

				int x2 = -1;
				int y2 = -1;

				// After the last point a closing segment drops to zero height at the same x,
				// sealing the ribbon's end.
				if (j == cap) {
					x2 = x1;
					y2 = 0;
				} else {
					x2 = Math.round(xx[j] * dx1);
					y2 = Math.round(yy[j] * dy1);
				}

				// Do not allow a negative height
				if (y2 < 0 && y1 > 0)
					y2 = 0;

				// Draw only segments whose ends both lie within the plot height
				if (y1 >= 0 && y1 <= dy1 && y2 >= 0 && y2 <= dy1) {

					int vDepth = y1 - y2;

					// Fill the depth face
					g.setColor(cc3);

					// One slanted line per pixel of drop shades the side face; a rising or flat
					// segment adds none.
					for (int y = y1; y > y2; y--) {
						g.drawLine(xxx + x1, yyy - y, xxx + x1 + dx2, yyy - y - dy2);
					}
					g.setColor(cc2);
					g.drawLine(xxx + x1, yyy - y1, xxx + x1, yyy);
					g.setColor(cc);
					g.drawLine(xxx + x1, yyy - y1, xxx + x1 + dx2, yyy - y1 - dy2);
					g.setColor(foreground);

					// Front and back top outlines; the back one is shifted by one lane's depth.
					g.drawLine(xxx + x1, yyy - y1, xxx + x2, yyy - y2);
					g.drawLine(xxx + x1 + dx2, yyy - y1 - dy2, xxx + x2 + dx2, yyy - y2 - dy2);
				}

				x1 = x2;
				y1 = y2;
			}

			// Draw the channelName
			if (showName) {
				// Font metrics are fetched once, for the first named lane.
				if (fm == null) {
					fm = g.getFontMetrics();
					fh = fm.getAscent();
				}

				String channelName = data.getColumnName(c);
				int w = fm.stringWidth(channelName);

				if (w < minNameWidth)
					w = minNameWidth;

				// The label sits just right of the lane's baseline end, centred on it vertically,
				// and is at least minNameWidth wide.
				int wYcoord = yyy - fh / 2;
				int wXcoord = xxx + phx - ox + 2;

				// Draw background
				if (opaqueName && background != null) {
					g.setColor(background);
					g.fillRect(wXcoord + 2, wYcoord + 2, w + 2, fh + 2);
				}

				// Draw frame
				if (drawNameFrame) {
					g.setColor(foreground);
					g.drawRect(wXcoord + 1, wYcoord + 1, w + 4, fh + 4);
				}

				g.setColor(cc);
				g.drawString(
						channelName,
						wXcoord + 2,
						wYcoord + 2 + fh);
			}
		}

		MemoryPool.freeFloatArray(xx);
		MemoryPool.freeFloatArray(yy);
	}

}
