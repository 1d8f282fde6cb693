/*
 * Draws a stacked list of column captions for a plot model, one line per column, each line in that
 * column's colour. paint walks the model's columns in index order and moves a running vertical
 * offset down by one text line each time it draws a caption. The graph type and view type are
 * stored through their setters, and paint's switch reads only the view type.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.dataview.PlotModel;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class InfoPlotRenderer extends AbstractPlotRenderer {

	public static final int	DOT							= 0;
	public static final int	CONTINUOUS_LINE				= 1;
	public static final int	DOTTED_CONTINUOUS_LINE		= 2;
	/**
	 * Defaults to CONTINUOUS_LINE; setGraphType stores any int as given, without checking it
	 * against the constants.
	 */
	int graphType = CONTINUOUS_LINE;

	public static final int	SINGLE_VIEW					= 0;
	public static final int	MULTI_VIEW					= 1;
	int viewType = MULTI_VIEW;

	/**
	 * Pixel gap kept on each side of the area, so the usable width and height shrink by twice
	 * these values.
	 */
	int xmargin = 5, ymargin = 5;

	public InfoPlotRenderer() {
	}

	public InfoPlotRenderer(PlotModel model) {
		super(model);
	}

	public void setGraphType(int type) {
		graphType = type;
	}

	public void setViewType(int type) {
		viewType = type;
	}
	
	public void paint(Graphics g, Rectangle area) {
		if (plotModel == null)
			return;

		int ty;
		FontMetrics fm = g.getFontMetrics();
		int th = fm.getAscent();
		int usableWidth=area.width-xmargin*2;
		int usableHeight=area.height-ymargin*2;
		int x0=area.x+xmargin;
		int y0=area.y+ymargin;
		int nCol = plotModel.getColumnCount();
		// Falls back to 1 when the model has no columns, so the per-column height division cannot
		// divide by zero.
		int colDivisor = (nCol == 0) ? 1 : nCol;
		int usedHeight = 0;
		int singleHeight = usableHeight;

		switch (viewType) {
		case MULTI_VIEW:
		default:
			int columnHeight = usableHeight / colDivisor;
			break;
		case SINGLE_VIEW:
			break;
		}

		// Only columns with a positive plot count and a non-null name take up a line, and each
		// line adds ascent+2 pixels; with ascent 12 and y0 5, the first baseline is at 17 and the
		// second at 31.
		for (int i = 0; i < nCol; i++) {
			if (plotModel.getColumnPlotCount(i) > 0) {
				g.setColor(plotModel.getColumnColor(i));
				ty = y0 + usedHeight;
				String caption=plotModel.getColumnName(i);
				String desc=plotModel.getColumnDescription(i);
				double min=plotModel.getCurrentColumnMin(i);
				double max=plotModel.getCurrentColumnMax(i);
				if (caption != null) {
					g.drawString(caption, x0, ty + th);
					usedHeight+=(th+2);
				}
			}
		}
	}
}
