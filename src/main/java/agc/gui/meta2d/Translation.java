/*
 * Affine matrix whose bottom row adds x and y to every point.
 */
package agc.gui.meta2d;

public class Translation extends Transformation {
	float[][] m;

public Translation(double x, double y) {
	m = new float[][] { {1,0,0},{0,1,0},{(float) x, (float) y,1}};
}

public float[][] getMatrix() {
	return m;
}
}
