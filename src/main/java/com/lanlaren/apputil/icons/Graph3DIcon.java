/*
 * Draws the text "3D" centred in the second color, then a foreground frame of top, bottom, left
 * and right edges around it. The no-argument constructor falls back to the 16x16 black and gray
 * defaults of the base class.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Graph3DIcon extends AbstractIcon {
	
	/**
	 * Default.
	 */
	public Graph3DIcon() {
	}
	/**
	 * Default.
	 */
	public Graph3DIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Default.
	 */
	public Graph3DIcon(Color c1,Color c2,int w,int h) {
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
		FontMetrics fm = g.getFontMetrics();
		int td1 = fm.getAscent();
		String s = "3D";
		int w1 = fm.stringWidth(s);
		// Half the string width is subtracted to centre horizontally, and half the ascent is added
		// to the middle row because drawString takes the baseline as its y.
		g.drawString(s,x+w/2-w1/2,y+h/2+td1/2);
		
		g.setColor(foreground);
		// Box Frame
		g.drawLine(x,y,x3,y);
		g.drawLine(x,y3,x3,y3);
		// Vertical Lines
		g.drawLine(x,y,x,y3);
		g.drawLine(x3,y,x3,y3);
	}
}
