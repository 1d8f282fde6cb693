package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Draws a wireframe box over a frame 9/7 of the icon size, shifted left and up by one seventh.
 * With w=16, x0 = x-2 and w0 = 20, so some edges may fall outside the icon area.
 */
public class LGraph3DIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public LGraph3DIcon() {
	}
	/**
	 * Default.
	 */
	public LGraph3DIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public LGraph3DIcon(Color c1,Color c2,int w,int h) {
		super(c1,c2,w,h);
	}
	public void paintIcon(Component comp,Graphics g,int x,int y){
		clear(g,x,y);
		paintList(g,x,y,iconWidth,iconHeight);
	}
	void paintList(Graphics g,int x,int y,int w,int h){
		final int x0 = x-w/7;
		final int w0 = w*9/7;
		final int y0 = y-h/7;
		final int h0 = h*9/7;
		
		// The columns split w0 into sixths; x3 and x6 are not used.
		final int x1 = x0+w0/6;
		final int x2 = x0+w0*2/6;
		final int x3 = x0+w0*3/6;
		final int x4 = x0+w0*4/6;
		final int x5 = x0+w0*5/6;
		final int x6 = x0+w0*6/6;
		
		// The rows split h0 into fifths; y5 is not used.
		final int y1 = y0+h0/5;
		final int y2 = y0+h0*2/5;
		final int y3 = y0+h0*3/5;
		final int y4 = y0+h0*4/5;
		final int y5 = y0+h0-1;
		
		// Draw cube. First the horizontal edges of the
		// front and back rectangles.
		g.setColor(foreground);
		
		g.drawLine(x1,y4,x4,y4);
		g.drawLine(x2,y3,x5,y3);
		g.drawLine(x1,y2,x4,y2);
		g.drawLine(x2,y1,x5,y1);
		
		// Then the left vertical edges
		g.drawLine(x1,y2,x1,y4);
		g.drawLine(x2,y1,x2,y3);
		
		// Then the right vertical edges
		g.drawLine(x4,y2,x4,y4);
		g.drawLine(x5,y1,x5,y3);
		
		// Edges joining the front and back corners.
		g.drawLine(x1,y4,x2,y3);
		g.drawLine(x1,y2,x2,y1);
		g.drawLine(x4,y4,x5,y3);
		g.drawLine(x4,y2,x5,y1);
	}
}
