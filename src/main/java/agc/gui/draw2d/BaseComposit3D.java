/*
 * Abstract view over a Component3D target that forwards position, size, polygon, scale and bounds
 * queries to it. Edge and fill colours are read once in the constructor, so later colour changes
 * on the target are not seen here. Subclasses supply the geometry and may override print. paint
 * hands print a clip rectangle that covers the whole target. Vertex queries mix the target's two
 * polygons: the count comes from the pixel polygon, while coordinates come from the real polygon.
 */
package agc.gui.draw2d;

import agc.gui.draw.ReshapablePolygon;

import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.modeling.Rectangle2D;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class BaseComposit3D {
    private static final boolean debug = false;
    protected Color edgeColor, fillColor;
    protected Component3D target;

    public BaseComposit3D(Component3D target) {
	this.target = target;
	edgeColor = target.getEdgeColor();
	fillColor = target.getFillColor();
    }

    /**
     * returns the bounding RealPolygon
     */
    public RealPolygon getRpolygon() { return target.rpolygon; }

    /**
     * returns the PixelPolygon
     */
    public ReshapablePolygon getPolygon() { return target.getPolygon(); }

    public abstract Geometry3D getGeometry();

    public void paint(Graphics g) {
	Dimension sz = target.getSize();
	// The clip rectangle starts at 0,0 in the target's own pixel space and takes the target's
	// current size.
	print(g, new Rectangle(0, 0, sz.width, sz.height));
    }
    /**
     * Draws nothing here, so paint draws nothing unless a subclass overrides print.
     */
    public void print(Graphics g, Rectangle clipRect) {}

    public double getXpos() { return target.xpos; }
    public double getYpos() { return target.ypos; }
    public double getZpos() { return target.zpos; }
    public double getXsize() { return target.xsize; }
    public double getYsize() { return target.ysize; }
    public double getZsize() { return target.getZsize(); }

    /**
     * Valid indices for getX and getY run from 0 to this count minus one, so both polygons need
     * the same number of vertices.
     */
    public int getVertCount() { return getPolygon().npoints; }

    public double getX(int i) { return getRpolygon().xpoints[i]; }
    public double getY(int i) { return getRpolygon().ypoints[i]; }

    public Rectangle2D getBounds2D() { return target.getBounds2D(); }

    public ScreenScale getScreenScale() { return target.getScreenScale(); }

    public Dimension getSize() { return target.getSize(); }

    public Rectangle getBounds() { return target.getBounds(); }

    public String toString() { return "target=" + target; }
}
