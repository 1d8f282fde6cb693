/*
 * Draws a diagonal foreground line from one fifth across and four fifths down up to four fifths
 * across and one fifth down, ending in a small filled square.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class PointingIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public PointingIcon() {
		super(16,16);
	}
	/**
	 * Default.
	 */
	public PointingIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public PointingIcon(Color c1,Color c2,int w,int h) {
		super(c1,c2,w,h);
	}
	public void paintIcon(Component comp,Graphics g,int x,int y){
		clear(g,x,y);
		paintList(g,x,y,iconWidth,iconHeight);
	}
	void paintList(Graphics g,int x,int y,int w,int h){
		g.setColor(secondColor);
		final int x1 = x+w/5;
		final int x2 = x+w*4/5;
		final int x3 = x+w-1;
		
		final int y1 = y+h/5;
		final int y2 = y+h*4/5;
		final int y3 = y+h-1;
		
		g.setColor(foreground);
		g.drawLine(x1,y2,x2,y1);
		// Starting one pixel up and left of (x2,y1) centres the 3x3 square on the line's end,
		// which is (x+12,y+3) for 16x16.
		g.fillRect(x2-1,y1-1,3,3);
	}
}
