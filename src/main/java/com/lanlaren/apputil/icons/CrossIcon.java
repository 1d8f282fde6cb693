/*
 * Draws a plus sign in the foreground color over the background fill, its arms spanning one fifth
 * to four fifths of the width and height.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class CrossIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public CrossIcon() {
		super(16,16);
	}
	/**
	 * Default.
	 */
	public CrossIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public CrossIcon(Color c1,Color c2,int w,int h) {
		super(c1,c2,w,h);
	}
	public void paintIcon(Component comp,Graphics g,int x,int y){
		clear(g,x,y);
		paintList(g,x,y,iconWidth,iconHeight);
	}
	void paintList(Graphics g,int x,int y,int w,int h){
		g.setColor(secondColor);
		// For a 16 pixel width the horizontal arm runs from x+3 to x+12 and the vertical arm sits
		// at x+8.
		final int x1 = x+w/5;
		final int x2 = x+w/2;
		final int x3 = x+w*4/5;
		final int x4 = x+w-1;
		
		final int y1 = y+h/5;
		final int y2 = y+h/2;
		final int y3 = y+h*4/5;
		final int y4 = y+h-1;
		
		g.setColor(foreground);
		g.drawLine(x1,y2,x3,y2);
		g.drawLine(x2,y1,x2,y3);
	}
}
