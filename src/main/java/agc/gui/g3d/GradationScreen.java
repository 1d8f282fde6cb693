/*
 * Fills a rectangle with a linear colour gradient, drawn as one-pixel lines, over a screen area
 * given as fractions of the drawing surface. setColors precomputes the ramp into a 128-entry
 * table, and draw looks up one entry per row or column.
 */
package agc.gui.g3d;

import java.awt.Color;

import std.basic.Str;
import std.basic.Vcolor;

public class GradationScreen extends Rectangle2D {
	static public final int Y_AXIS = 0;
	static public final int X_AXIS = 1;
	
	Vcolor top, bot;
	Color[] colors;
	int axis = Y_AXIS;
	
	public GradationScreen(Color topColor, Color botColor) {
		colors = new Color[128];
		setColors(topColor, botColor);
	}
	public GradationScreen(Color topColor, Color botColor,
				float xpos, float ypos, float xsize, float ysize, int axis) {
		this(topColor, botColor);
		setGeometry(xpos, ypos, xsize, ysize);
		this.axis = axis;
	}
	public void draw(GraphicsContext gc) {
		int w = gc.size.width;
		int h = gc.size.height;
		int x0 = (int)(w*xpos+0.5f);
		// Positions are fractions with y measured upward, so the top edge is flipped. For example,
		// h=200, ypos=0.25 and ysize=0.5 give y0=50 and hs=100.
		int y0 = (int)(h*(1-ypos-ysize)+0.5f);
		int ws = (int)(w*xsize+0.5f);
		int hs = (int)(h*ysize+0.5f);
		
		switch (axis) {
		case Y_AXIS :
			for (int y = 0; y < hs; y++) {
				// Row y uses table index round(127*y/(hs-1)), so the top row gets topColor and the
				// last row gets botColor. With hs=1 the ratio is NaN, which casts to index 0.
				int index = (int)((colors.length-1)*((float)y/(hs-1))+0.5f);
				Color color = colors[index];
				gc.g.setColor(color);
				gc.g.drawLine(x0, y+y0, x0+ws, y+y0);
			}
			break;
		case X_AXIS :
			for (int x = 0; x < ws; x++) {
				int index = (int)((colors.length-1)*((float)x/(ws-1))+0.5f);
				Color color = colors[index];
				gc.g.setColor(color);
				gc.g.drawLine(x+x0, y0, x+x0, y0+hs);
			}
			break;
		default :
			throw new RuntimeException("Bug");
		}
	}
	public String[] getClassNameList() {
		return Str.concatArray(super.getClassNameList(), "GradationScreen");
	}
	public void setColors(Color topColor, Color botColor) {
		Vcolor topVcolor = new Vcolor(topColor);
		Vcolor botVcolor = new Vcolor(botColor);
		Vcolor color = new Vcolor();
		for (int i = 0; i < colors.length; i++) {
			// Entry i sits at fraction i/127, so entry 0 is exactly topColor and entry 127 is
			// exactly botColor; the array is refilled in place.
			color.interpolate(topVcolor, botVcolor, (float)i/(colors.length-1));
			colors[i] = color.getColor();
		}
	}
}
