/*
 * Builds one square quad at height z0 that spans -size..size in x and y, in a single colour; with
 * the defaults it lies at z=0 and is 20000 units wide.
 */
package agc.gui.g3d;

import java.awt.Color;

import std.basic.GeomDimension;
import std.geo.Mq2;

public class GroundPlane3D extends MultiPolygon3D {
	public static float defaultEarthSize = 10000f;
	public static Color defaultEarthColor = Color.white;
	
	public GroundPlane3D() {
		this(0, defaultEarthColor, defaultEarthSize);
	}
	public GroundPlane3D(float z0) {
		this(z0, defaultEarthColor, defaultEarthSize);
	}
	public GroundPlane3D(float z0, Color color, float size) {
		float r = size;
		float[][] coord = new float[4][];
		// Seen from +z, the corners run counter-clockwise: (-r,-r), (r,-r), (r,r), (-r,r).
		coord[0] = new float[] {-r, -r, z0};
		coord[1] = new float[] { r, -r, z0};
		coord[2] = new float[] { r,  r, z0};
		coord[3] = new float[] {-r,  r, z0};
		int[][] elem = new int[1][];
		elem[0] = new int[]{0, 1, 2, 3};
		setData(new Mq2(coord, elem));
		setForeground(color);
	}
	public GeomDimension getDimension() {
		return null;
	}
}
