/*
 * Holds a filled polygon with a background rectangle and draws both at a given offset. The
 * rectangle is filled first so the polygon lies on top.
 */
package com.lanlaren.applet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class Shape2{
	public Color foreground = Color.white, background = Color.black;
	public Polygon polygon;
	public Rectangle bounds;
	
	public Shape2(Color fgrd, Color bkgd, Polygon polygon, Rectangle bnd){
		foreground = fgrd;
		background = bkgd;
		this.polygon = polygon;
		bounds = bnd;
	}
	
	/** Draw this polygon as shape, (x,y) is the position */
	public void draw(Graphics g, int x, int y){
		g.translate(x, y);
		g.setColor(background);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(foreground);
		g.fillPolygon(polygon);
		// Undoes the translation so later drawing on g uses the original origin.
		g.translate(-x, -y);
	}
}
