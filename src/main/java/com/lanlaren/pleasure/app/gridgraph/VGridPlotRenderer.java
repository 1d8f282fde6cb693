/*
 * Plots every visible plottable column of a model, either stacked in equal strips or overlaid at
 * full height, as dots, lines or lines with dots. For each column it fills x and y buffers from
 * the model, resampling to four points per pixel when the model is a ProfiledPlotModel, then
 * scales those fractional values to the drawing area. One pair of MemoryPool buffers serves all
 * columns and is returned after the loop.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ProfiledPlotModel;
import com.lanlaren.dataview.renderer.AbstractPlotRenderer;

import java.awt.Graphics;
import java.awt.Rectangle;

public class VGridPlotRenderer extends AbstractPlotRenderer {

	/**
	 * Any value other than DOT and CONTINUOUS_LINE, DOTTED_CONTINUOUS_LINE included, takes the
	 * default branch, which draws lines and then dots.
	 */
	int graphType = CONTINUOUS_LINE;

	public VGridPlotRenderer() {
		super();
	}

	public VGridPlotRenderer(PlotModel m) {
		super(m);

	}

	public static final int DOT = 0;
	public static final int CONTINUOUS_LINE = 1;
	public static final int DOTTED_CONTINUOUS_LINE = 2;

	public void setGraphType(int t) {
		graphType = t;
	}

	/**
	 * Any value other than MULTI_VIEW overlays all columns at full height with no vertical offset.
	 */
	int viewType = MULTI_VIEW;

	public static final int SINGLE_VIEW = 0;
	public static final int MULTI_VIEW = 1;

	public void setViewType(int t) {
		this.viewType = t;
	}

	int xmargin = 0;
	int ymargin = 0;

	public void paint(Graphics g, Rectangle clipRect) {
		if (plotModel == null)
			return;

		float[] px = null;
		float[] py = null;

		int width = clipRect.width - xmargin * 2;
		int height = clipRect.height - ymargin * 2;
		int x0 = clipRect.x + xmargin;
		int y0 = clipRect.y + ymargin;

		int pcount = width * 4;
		int ncount = plotModel.getPlottableColumnCount();
		int colorIndex = 0;
		int yo = 0;
		int gapHeight = height;

		switch (viewType) {
			case MULTI_VIEW :
				// Height 300 with 3 columns gives 100-pixel strips.
				if (ncount > 0)
					gapHeight = height / ncount;
				break;
			default :
				break;
		}

		ProfiledPlotModel ppmodel = null;
		if (plotModel instanceof ProfiledPlotModel) {
			ppmodel = (ProfiledPlotModel) plotModel;
		}

		for (int j = 0; j < ncount; j++) {

			int index = plotModel.getPlottableColumnAt(j);
			if (!plotModel.isColumnVisible(index))
				continue;

			int ccount = plotModel.getColumnPlotCount(index);
			if (ccount <= 0)
				continue;

			// a profiled model is resampled to the pixel resolution
			int dcount = ccount;
			if (ppmodel != null) {
				dcount = pcount;
			}

			// Buffers only grow: a column that needs more points frees both and takes larger ones;
			// otherwise the current pair is reused.
			if (px != null && px.length < dcount) {
				MemoryPool.freeFloatArray(px);
				MemoryPool.freeFloatArray(py);
				px = MemoryPool.allocFloatArray(dcount);
				py = MemoryPool.allocFloatArray(dcount);
			} else if (px == null) {
				px = MemoryPool.allocFloatArray(dcount);
				py = MemoryPool.allocFloatArray(dcount);
			}

			if (ppmodel == null) {
				plotModel.fillXValuesInto(px, 0, dcount, index);
				plotModel.fillYValuesInto(py, 0, dcount, index);
			} else {
				// A -1 from either fill skips the column.
				if (ppmodel.fillXValuesInto(px, 0, dcount, AlphaRange.unit, 0, index, null) == -1)
					continue;
				if (ppmodel.fillYValuesInto(py, 0, dcount, AlphaRange.unit, 0, index, null) == -1)
					continue;
			}

			switch (viewType) {
				case MULTI_VIEW :
					if (ncount > 1)
						yo = height * index / ncount;
					break;
				default :
					break;
			}

			g.setColor(plotModel.getColumnColor(index));
			switch (graphType) {

				case DOT :
					// Each point is a 2x2 square whose top-left corner sits one pixel up and left
					// of the scaled point.
					for (int k = 0; k < dcount; k++)
						g.fillRect(Math
								.round(px[k] * width) + x0 - 1, yo + gapHeight
										- Math.round(py[k] * gapHeight) + y0 - 1, 2, 2);
					break;
				case CONTINUOUS_LINE : {
					int start = 0;
					int p0x = Math.round(px[start] * width) + x0;
					int p0y = yo + gapHeight - Math.round(py[start] * gapHeight) + y0;
					int p1x, p1y;

					for (int k = 1; k < dcount; k++) {
						p1x = Math.round(px[k] * width) + x0;
						p1y = yo + gapHeight - Math.round(py[k] * gapHeight) + y0;

						// Points outside this range are skipped without moving the start point, so
						// the line joins the last drawn point to the next one in range.
						if (p1y > -1000 && p1y < 10000) {
							g.drawLine(p0x, p0y, p1x, p1y);
							p0x = p1x;
							p0y = p1y;
						}
					}
					break;
				}
				default : {
					int start = 0;
					int p0x = Math.round(px[start] * width) + x0;
					int p0y = yo + gapHeight - Math.round(py[start] * gapHeight) + y0;
					int p1x, p1y;

					for (int i = 1; i < dcount; i++) {
						p1x = Math.round(px[i] * width) + x0;
						p1y = yo + gapHeight - Math.round(py[i] * gapHeight) + y0;
						g.drawLine(p0x, p0y, p1x, p1y);
						p0x = p1x;
						p0y = p1y;
					}
					for (int i = 0; i < dcount; i++) {
						g.fillRect(Math
								.round(px[i] * width) + x0 - 1, yo + gapHeight
										- Math.round(py[i] * gapHeight) + y0 - 1, 2, 2);
					}
					break;
				}
			}

		}

		if (px != null) {
			MemoryPool.freeFloatArray(px);
			MemoryPool.freeFloatArray(py);
		}
	}

}
