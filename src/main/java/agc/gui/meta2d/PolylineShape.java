/*
 * Uses the same normalised points as PolygonShape but draws them as an open line without setting
 * the colour, so the Graphics' current colour is used.
 */
package agc.gui.meta2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PolylineShape extends PolygonShape {
public PolylineShape() {
}

public PolylineShape(Color color, Rectangle bounds, int x[], int y[], int len) {
	super(color,bounds,x,y,len);
}

public void draw(Graphics g, Rectangle bounds, SharedInternalData data) {
	updateBuffers(bounds, data);
	g.drawPolyline(data.x, data.y, x.length);
}
}
