/*
 * Draws each visible plottable column of a plot model as a polyline across the given area. X and Y
 * values come from the model as fractions of the area, scaled to pixels with Y inverted. Sample
 * buffers are borrowed from a memory pool and returned at the end of paint. Selected regions are
 * drawn first, so the lines appear on top of them.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ProfiledPlotModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SimplePlotRenderer extends AbstractPlotRenderer {
	protected int xmargin = 0, ymargin = 0;
	/**
	 * Together with channelOffset, this selects the column window [channelOffset,
	 * channelOffset+channelCount); the large default lets every column through.
	 */
	protected int channelCount = 9999;
	protected int channelOffset = 0;
	protected boolean clipFlag = true;
	protected int detailLevel = 1;

	public SimplePlotRenderer() {
		;
	}

	public SimplePlotRenderer(PlotModel m) {
		super(m);
	}

	/**
	 * Returns the component size inset by the margins on each side, for example 100x50 with margin
	 * 5 gives (5,5,90,40).
	 */
	public Rectangle getRendereringAreaFor(Component c) {
		Dimension d = c.getSize();
		return new Rectangle(xmargin, ymargin,
				d.width - xmargin * 2, d.height - ymargin * 2);
	}

	public void setChannelCount(int n) {
		channelCount = n;
	}

	public void setChannelOffset(int n) {
		channelOffset = n;
	}

	public void paint(Graphics g, Rectangle area) {
		if (plotModel == null)
			return;

		int noPlottable = plotModel.getPlottableColumnCount();
		if (noPlottable == 0)
			return;

		int sx, sy;
		int wid = area.width - xmargin * 2;
		int hei = area.height - ymargin * 2;
		int x0 = area.x + xmargin;
		int y0 = area.y + ymargin;
		// One sample per pixel at detail level 1, so a 300-pixel-wide area asks the model for 300
		// points.
		int dotCount = wid * detailLevel;

		float bufx[] = MemoryPool.allocFloatArray(dotCount);
		float bufy[] = MemoryPool.allocFloatArray(dotCount);

		ProfiledPlotModel profiledPlotModel = null;
		if (plotModel instanceof ProfiledPlotModel)
			profiledPlotModel = (ProfiledPlotModel) plotModel;

		if (plotModel.getSelectionCount() > 0)
			drawSelectedRegions(g, x0, y0, wid, hei);

		int columnOffset;
		boolean drawFlag = false;
		for (int i = 0; i < noPlottable; i++) {
			columnOffset = plotModel.getPlottableColumnAt(i);
			if (!plotModel.isColumnVisible(columnOffset))
				continue;
			if (columnOffset < channelOffset || columnOffset >= channelOffset + channelCount)
				continue;
			if (plotModel.getColumnPlotCount(columnOffset) <= 0)
				continue;

			int df = 0;
			if (profiledPlotModel == null) {
				// X values are filled only for the first column that gets drawn, and later columns
				// reuse them, so all columns share one x axis.
				if (!drawFlag) {
					plotModel.fillXValuesInto(bufx, 0, dotCount, columnOffset);
				}
				df = plotModel.fillYValuesInto(bufy, 0, dotCount, columnOffset);
			} else {
				if (!drawFlag) {
					profiledPlotModel.fillXValuesInto(bufx, 0, dotCount, AlphaRange.unit, 0, columnOffset, null);
				}
				df = profiledPlotModel.fillYValuesInto(bufy, 0, dotCount, AlphaRange.unit, 0, columnOffset, null);
			}
			// A -1 result skips the column and leaves drawFlag false, so the next column still
			// refills the x buffer.
			if (df == -1)
				continue;

			drawFlag = true;
			g.setColor(plotModel.getColumnColor(columnOffset));
			int idx = 0;
			sx = Math.round(bufx[idx] * wid) + x0;
			// Y is flipped so that 1.0 lands at the top; with hei 100, y0 10 and a value of 0.25,
			// sy = 100-25+10 = 85.
			sy = hei - Math.round(bufy[idx] * hei) + y0;
			if (clipFlag) {
				if (sy < y0) {
					sy = y0;
				} else if (sy > y0 + hei) {
					sy = y0 + hei;
				}
			}
			for (idx = 1; idx < dotCount; idx++) {
				int x, y;
				x = Math.round(bufx[idx] * wid) + x0;
				y = hei - Math.round(bufy[idx] * hei) + y0;
				// Segments with either end outside -2000..4000 are not drawn, but the end point
				// still becomes the start of the next segment.
				if (sy >= -2000 && sy < 4000) {
					if (y >= -2000 && y < 4000) {
						// With clipping on, y is pinned into [y0, y0+hei] so lines stay inside the
						// area vertically.
						if (clipFlag) {
							if (y < y0) {
								y = y0;
							} else if (y > y0 + hei) {
								y = y0 + hei;
							}
						}
						g.drawLine(sx, sy, x, y);
					}
				}
				sx = x;
				sy = y;
			}
		}
		// The borrowed buffers go back to the pool after every paint.
		MemoryPool.freeFloatArray(bufx);
		MemoryPool.freeFloatArray(bufy);
	}
}
