/*
 * Base for building parts whose height is counted in floors of 2.8 units. setProperties turns a
 * positive "floors" value into zsize, and getFloors rounds it back. Painting and printing overlay
 * floor marks on four-sided footprints.
 */
package agc.star.unit;

import agc.gui.draw2d.Component3D;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Properties;

import std.basic.Prop;


public abstract class ConstructionComponent extends Component3D {

	static final long serialVersionUID = 5859712917628934433L;

	protected final static float floorHeight = 2.8f;
	protected int baseFloor = 1;
		
	public ConstructionComponent() {
		super();
		zsize = floorHeight;
	}

	public boolean isVertexEditable() {return false;}
	public void setProperties(Properties p){
		super.setProperties(p);
		int floors = Prop.get(p, "floors", 0);
		if(floors > 0){
			zsize = floors * floorHeight;	
		}
	}
	public final double getTopZ() {
		return zpos + zsize;
	}
	
	public final int getTopFloor(){
		return getBaseFloor() + getFloors() - 1;
	}
	public final int getFloors(){
		// Rounds to the nearest floor: a zsize of 7.0 gives 2.5 + 0.5, so 3 floors, and 8.4 gives
		// 3.
		return (int)(zsize/floorHeight + 0.5f);
	}
	public final int getBaseFloor(){
		return baseFloor;
	}

	public void paint(Graphics g2) {
		super.paint(g2);
		drawFloor(g2, polygon);
	}

	public void print(Graphics g, Rectangle b) {
		super.print(g,b);
		Dimension d = getSize();
		float xratio = (float)b.width/d.width;
		float yratio = (float)b.height/d.height;

		// The footprint is rescaled from the component's size to the print bounds, so the marks
		// line up with the printed shape.
		Polygon p2 = polygon.getScaledPolygon(xratio, yratio, b.x, b.y);
		drawFloor(g, p2);
	}

	private void drawFloor(Graphics g2, Polygon p){
		if(p.npoints != 4) return;

		int x[] = p.xpoints;
		int y[] = p.ypoints;

		// Cases fall through: a top floor of 3 draws both diagonals, 2 draws one, 1 draws none,
		// and any other value prints the height label centred on the first diagonal. For example,
		// a top of 10.13 gives (int)(202.6 + 0.5) * 50 = 10150.
		switch(getTopFloor()){
		case 3:
			g2.drawLine(x[0],y[0],x[2],y[2]);
		case 2:
			g2.drawLine(x[1],y[1],x[3],y[3]);
		case 1:
			break;
		default:
			FontMetrics fm = g2.getFontMetrics();
			// top height rounded to 5 cm steps, shown in millimetres
			int height = (int)((zpos + zsize) * 20 + .5) * 50;
			String s = "H=" + height;
			int w = fm.stringWidth(s);
			int asc = fm.getAscent();
			g2.setFont(getFont());
			g2.drawString(s,(x[0] + x[2])/2 - w/2, (y[0] + y[2])/2 + asc/2);
			break;
		}
	}
}
