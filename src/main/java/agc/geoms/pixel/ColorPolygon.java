package agc.geoms.pixel;

import agc.gui.meta2d.FilledPolygonShape;
import agc.gui.meta2d.MetaShape;

import java.awt.Color;
import java.awt.Polygon;
import java.io.Serializable;

import std.basic.FloatVector;

/**
 * Only color and the point arrays are serialized; the bounding box and cached Polygon are
 * transient, so a deserialized instance has a zero box and rebuilds the Polygon on first contains
 * call.
 */
public class ColorPolygon implements Serializable {
	public	int					color;
	public	float[]				xpoints;
	public	float[]				ypoints;
	public	int					npoints;
	public	transient int	xmin;
	public	transient int	ymin;
	public	transient int	xmax;
	public	transient int	ymax;
	transient Polygon		polygon;

	/**
	 * Builds the polygon from interleaved x,y coordinates.
	 */
	public ColorPolygon (FloatVector fv, int col, int xmin, int ymin, int xmax, int ymax) {
		super();
		// An odd-length vector drops its last coordinate; the loop below would then read past the
		// end, so fv must hold x,y pairs.
		npoints = fv.size()/2;
		xpoints = new float[npoints];
		ypoints = new float[npoints];
		for (int i=0; i<fv.size(); i+=2) {
			float x = fv.elementAt(i  );
			float y = fv.elementAt(i+1);
			xpoints[i/2] = x;
			ypoints[i/2] = y;
		}
		color = col;
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}

	/**
	 * Converts to a filled shape with coordinates normalized by the image size.
	 */
	public MetaShape toMetaShape (int nx, int ny) {
		float[] fxpoints = new float[npoints];
		float[] fypoints = new float[npoints];
		for (int i=0; i<npoints; i++) {
			// Dividing by the image size maps pixel corners into the 0..1 range, e.g. x=45 on a
			// 90-wide image gives 0.5.
			fxpoints[i] = xpoints[i]/nx;
			fypoints[i] = ypoints[i]/ny;
		}
		return new FilledPolygonShape(new Color(color), fxpoints, fypoints);
	}

	/**
	 * Tests the bounding boxes first, then whether the first vertex of the
	 * given polygon lies inside this one (at 10x resolution).
	 */
	public boolean contains (ColorPolygon polygonToTest) {
		if (this.xmax < polygonToTest.xmin) return false;
		if (this.ymax < polygonToTest.ymin) return false;
		if (this.xmin > polygonToTest.xmax) return false;
		if (this.ymin > polygonToTest.ymax) return false;
		// The integer Polygon is built once and cached; changing xpoints afterwards leaves
		// contains using the old shape.
		if (polygon == null) {
			int[] ixpoints = new int[npoints];
			int[] iypoints = new int[npoints];
			for (int i=0; i<npoints; i++) {
				// Scaling by 10 before rounding keeps one decimal of the float coordinates, e.g.
				// 3.46 becomes 35.
				ixpoints[i] = Math.round(xpoints[i]*10);
				iypoints[i] = Math.round(ypoints[i]*10);
			}
			polygon = new Polygon(ixpoints, iypoints, npoints);
		}
		// Only the first vertex of the other polygon is tested, so a partly overlapping polygon
		// can still count as contained.
		return polygon.contains(Math.round(polygonToTest.xpoints[0]*10),Math.round(polygonToTest.ypoints[0]*10));
	}

}
