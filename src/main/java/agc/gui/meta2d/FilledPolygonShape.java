package agc.gui.meta2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A polygon that is drawn filled.
 */
public class FilledPolygonShape extends PolygonShape {

public FilledPolygonShape() { super(); }

/**
 * Create a polygon test shape.
 */
public FilledPolygonShape(java.awt.Color color,  java.awt.Rectangle rect, int[] x, int[] y, int npts) {
	super(color, rect, x, y, npts);
}

/**
 *  Create a polygon shape.
 */
public FilledPolygonShape(java.awt.Color color, float[] x, float[] y) {
	super(color, x, y);
}

/**
 *  Draw a polygon
 */
public void draw(Graphics g, Rectangle rc, SharedInternalData bufs) {
	updateBuffers(rc, bufs);
	
	g.setColor(color);

	if (x.length > 0) g.fillPolygon(bufs.x, bufs.y, x.length);
}
}
