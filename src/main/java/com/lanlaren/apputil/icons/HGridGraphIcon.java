/*
 * Draws the same inner three-by-three lines in the second color, but only the left and right
 * border in the foreground color, so the top and bottom edges stay open.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class HGridGraphIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public HGridGraphIcon() {
	}
	/**
	 * Default.
	 */
	public HGridGraphIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public HGridGraphIcon(Color c1,Color c2,int w,int h) {
		super(c1,c2,w,h);
	}
	public void paintIcon(Component comp,Graphics g,int x,int y){
		clear(g,x,y);
		paintList(g,x,y,iconWidth,iconHeight);
	}
	void paintList(Graphics g,int x,int y,int w,int h){
		final int x1 = x+w/3;
		final int x2 = x+w*2/3;
		final int x3 = x+w-1;
		
		final int y1 = y+h/3;
		final int y2 = y+h*2/3;
		final int y3 = y+h-1;
		
		g.setColor(secondColor);
		// For 16x16 the inner lines sit at offsets 5 and 10; the foreground sides at 0 and 15
		// overdraw the ends of the horizontal ones.
		g.drawLine(x1,y,x1,y3);
		g.drawLine(x2,y,x2,y3);
		g.drawLine(x,y1,x3,y1);
		g.drawLine(x,y2,x3,y2);
		
		g.setColor(foreground);
		g.drawLine(x,y,x,y3);
		g.drawLine(x3,y,x3,y3);
	}
}
