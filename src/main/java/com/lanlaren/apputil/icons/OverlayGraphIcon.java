/*
 * Draws the axes once in the second color, then the same three-segment foreground curve twice, the
 * second copy shifted right so the two overlap. paintGraph takes its own origin so that the caller
 * can offset each copy.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class OverlayGraphIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public OverlayGraphIcon() {
	}
	/**
	 * Default.
	 */
	public OverlayGraphIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public OverlayGraphIcon(Color c1,Color c2,int w,int h) {
		super(c1,c2,w,h);
	}
	public void paintIcon(Component comp,Graphics g,int x,int y){
		clear(g,x,y);
		paintScale(g,x,y,iconWidth,iconHeight);
		paintGraph(g,x,y,iconWidth,iconHeight);
		// The shift is a fixed 4 pixels whatever the icon size; for width 16 the shifted copy ends
		// at x+19.
		paintGraph(g,x+4,y,iconWidth,iconHeight);
	}
	void paintScale(Graphics g,int x,int y,int w,int h){
		final int x1 = x+w-1;
		final int y1 = y+h-1;
		
		// Draw scale
		g.setColor(secondColor);
		g.drawLine(x,y1,x1,y1);
		g.drawLine(x,y,x,y1);
	}
	/**
	 * For 16x16 at origin (x,y) the points are (x,y+8), (x+5,y+5), (x+10,y+10) and (x+15,y+8).
	 */
	void paintGraph(Graphics g,int x,int y,int w,int h){
		final int xc1 = x+w/3;
		final int xc2 = x+w*2/3;
		final int x1 = x+w-1;
		final int yc1 = y+h/3;
		final int yc2 = y+h*2/3;
		final int y1 = y+h-1;
		final int yc3 = y+h/2;
		
		// Then draw overlay graph
		g.setColor(foreground);
		g.drawLine(x,yc3,xc1,yc1);
		g.drawLine(xc1,yc1,xc2,yc2);
		g.drawLine(xc2,yc2,x1,yc3);
	}
}
