/*
 * Models the ground as an open-bottomed box: its top face lies at z=0 and spans -size..size in x
 * and y, and its sides reach down to z=-size, all in one colour.
 */
package agc.gui.g3d;

import java.awt.Color;

import std.basic.GeomDimension;
import std.geo.Mq2;

public class GroundEarth3D extends MultiPolygon3D {
	public static float defaultEarthSize = 10000f;
	public static Color defaultEarthColor = Color.white;
	
	public GroundEarth3D() {
		this(defaultEarthColor, defaultEarthSize);
	}
	public GroundEarth3D(Color color, float size) {
		float r = size;
		float[][] coord = new float[8][];
		// Corners 0-3 form the top ring at z=0 and corners 4-7 repeat it at z=-r; the default size
		// of 10000 gives a square 20000 units across and 10000 deep.
		coord[0] = new float[] {-r, -r, 0};
		coord[1] = new float[] { r, -r, 0};
		coord[2] = new float[] { r,  r, 0};
		coord[3] = new float[] {-r,  r, 0};
		coord[4] = new float[] {-r, -r,-r};
		coord[5] = new float[] { r, -r,-r};
		coord[6] = new float[] { r,  r,-r};
		coord[7] = new float[] {-r,  r,-r};
		int[][] elem = new int[5][];
		// Four side quads plus the top quad 0-1-2-3; the box has no bottom face.
		elem[0] = new int[] {0, 1, 5, 4};
		elem[1] = new int[] {1, 2, 6, 5};
		elem[2] = new int[] {2, 3, 7, 6};
		elem[3] = new int[] {3, 0, 4, 7};
		elem[4] = new int[] {0, 1, 2, 3};
		setData(new Mq2(coord, elem));
		setForeground(color);
	}
	public GeomDimension getDimension() {
		return null;
	}
}
