package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.dataview.renderer.AbstractPlotRenderer;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Holds the layout flags shared by the oblique 3D renderers; subclasses supply the drawing in
 * paint.
 */
public abstract class Base3DRenderer extends AbstractPlotRenderer {
	boolean drawAxis = true;
	boolean drawScale = true;
	boolean drawBaseline = true;//drawing a plot-drawing baseline or not
	
	boolean drawNameFrame = false; 
	boolean opaqueName = false; 
	boolean showName = true; 
	int xmargin = 0; 
	int ymargin = 0;
	int minNameWidth = 40; //minimum width reserved for a column name

	/**
	 * Index of the first plottable column drawn; offset plus nitems selects the visible window of
	 * columns.
	 */
	int offset = 0;
	/**
	 * Zero means draw every plottable column.
	 */
	int nitems = 0;
	int minNitems = 1;
	
	abstract public void paint(Graphics g, Rectangle rect);
}
