/*
 * Draws axes in the second color along the left and bottom edges, then a three-segment foreground
 * line that rises to one third height and dips to two thirds before ending mid-height at the right
 * edge.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class GraphIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public GraphIcon() {
	}
	/**
	 * Default.
	 */
	public GraphIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public GraphIcon(Color c1,Color c2,int w,int h) {
		super(c1,c2,w,h);
	}
	public void paintIcon(Component comp,Graphics g,int x,int y){
		clear(g,x,y);
		paintGraph(g,x,y,iconWidth,iconHeight);
	}
	void paintGraph(Graphics g,int x,int y,int w,int h){
		g.setColor(secondColor);
		final int x1 = x+w-1;
		final int y1 = y+h-1;
		g.drawLine(x,y1,x1,y1);
		g.drawLine(x,y,x,y1);
		
		final int xc1 = x+w/3;
		final int xc2 = x+w*2/3;
		final int yc1 = y+h/3;
		final int yc2 = y+h*2/3;
		final int yc3 = y+h/2;
		
		g.setColor(foreground);
		// For 16x16 the points are (x,y+8), (x+5,y+5), (x+10,y+10) and (x+15,y+8).
		g.drawLine(x,yc3,xc1,yc1);
		g.drawLine(xc1,yc1,xc2,yc2);
		g.drawLine(xc2,yc2,x1,yc3);
	}
}
