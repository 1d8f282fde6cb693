/*
 * Draws a rectangle border in the second color, then three horizontal foreground lines at one
 * third, one half and two thirds of the height, each spanning one fifth to four fifths of the
 * width.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class ListIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public ListIcon() {
	}
	/**
	 * Default.
	 */
	public ListIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public ListIcon(Color c1,Color c2,int w,int h) {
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
		g.drawLine(x,y,x1,y);
		g.drawLine(x,y1,x1,y1);
		g.drawLine(x,y,x,y1);
		g.drawLine(x1,y,x1,y1);
		
		final int cdx = x+w/5;
		final int cdx2 = x+w*4/5;
		final int cdy1 = y+h/3;
		final int cdy2 = y+h*2/3;
		final int cdy3 = y+h/2;
		
		g.setColor(foreground);
		// For 16x16 the lines run from x+3 to x+12 at y+5, y+8 and y+10; the drawing order does
		// not affect the result.
		g.drawLine(cdx,cdy1,cdx2,cdy1);
		g.drawLine(cdx,cdy3,cdx2,cdy3);
		g.drawLine(cdx,cdy2,cdx2,cdy2);
	}
}
