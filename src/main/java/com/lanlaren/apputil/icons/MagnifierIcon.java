/*
 * Draws, in the foreground color, an oval outline in the top-right two thirds of the icon and a
 * straight handle from the bottom-left corner up to the oval's box.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class MagnifierIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public MagnifierIcon() {
		super(16,16);
	}
	/**
	 * Default.
	 */
	public MagnifierIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public MagnifierIcon(Color c1,Color c2,int w,int h) {
		super(c1,c2,w,h);
	}
	public void paintIcon(Component comp,Graphics g,int x,int y){
		clear(g,x,y);
		paintList(g,x,y,iconWidth,iconHeight);
	}
	void paintList(Graphics g,int x,int y,int w,int h){
		g.setColor(secondColor);
		
		final int x1 = x+w-1;
		final int y1 = y+h-1;
		final int x2 = x+w/3;
		final int x3 = x+w*2/3;
		final int y2 = y+h/3;
		final int y3 = y+h*2/3;
		final int y4 = y+h/2;
		
		g.setColor(foreground);
		g.drawOval(x2,y,w*2/3,h*2/3);  // Frame for glass
		// For 16x16 the oval's box spans x+5 to x+15 and y to y+10, and the handle runs from
		// (x,y+15) to the box's lower-left corner (x+5,y+10).
		g.drawLine(x,y1,x2,y3);
	}
}
