package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.dataview.renderer.SimplePlotRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Special renderer to draw plots in OV3 or OV2 grids.
 */
public abstract class BaseGridRenderer extends SimplePlotRenderer {

	/**
	 * Color of the frame drawn around plot area.
	 */
	protected Color frameColor = Color.gray;
	/**
	 * Determines if plot area frame must be visible.
	 */
	protected boolean drawFrame = true;
	/**
	 * Switches the subclasses may read when painting.
	 */
	protected boolean clippedDraw = true;
	protected boolean showName = true;
	// Min. channelName width
	int minNameWidth = 40;
	/**
	 * Lower bound a subclass may apply to the channels per grid.
	 */
	int minNitems = 1;

	/**
	 * Draws model in the specified rectangle.
	 *
	 * @param g    Graphics context to draw in.
	 * @param rect Rectangle area to draw in.
	 */
    public abstract void paint(Graphics g, Rectangle rect);

}
