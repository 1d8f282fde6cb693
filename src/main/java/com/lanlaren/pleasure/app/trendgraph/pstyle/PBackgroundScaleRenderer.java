package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.renderer.AbstractPlotRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This implementation renders the scale of the drawing region.
 **/
public class PBackgroundScaleRenderer
		extends AbstractPlotRenderer {
	
	/** Creates a rendering object of this scale style. */
	public PBackgroundScaleRenderer() {
		setForeground( Color.darkGray );
	}
	
	/** Implementation */
	public void paint(Graphics g, Rectangle rect) {
		paintPercent(g, rect);
	}
	
	/***************************************
	 * 	Subroutines: Percent scale
	 ***************************************/
	
	void paintPercent( Graphics g, Rectangle rect ) {
		int x0 = rect.x;
		int x1 = rect.x + rect.width;
		int y0 = rect.y;
		int h  = rect.height;
		
		// With no foreground set, the current color of g is used.
		if(foreground!=null) g.setColor( foreground );
		for(int i=1; i<4; i++) {
			int y = y0 + Math.round( i/4.0f*h );
			g.drawLine( x0, y, x1, y );
		}
	}
}
