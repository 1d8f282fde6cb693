/*
 * Base for 3x3 affine matrices applied to row vectors, with the translation in the bottom row.
 */
package agc.gui.meta2d;

public abstract class Transformation {
public abstract float[][] getMatrix();

public static void translate(float x[], float y[], int offset, int count, float m[][]) {
	for (int i = 0; i < count; i++) {
		// Both old coordinates are read first so that the new y uses the original x.
		float rx = x[i + offset];
		float ry = y[i + offset];
		x[i + offset] = rx * m[0][0] + ry * m[1][0] + m[2][0];
		y[i + offset] = rx * m[0][1] + ry * m[1][1] + m[2][1];
	}
}
}
