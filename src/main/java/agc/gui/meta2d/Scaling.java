/*
 * Diagonal matrix multiplying x by sx and y by sy, with no shift.
 */
package agc.gui.meta2d;

public class Scaling extends Transformation {
	float[][] m;

public Scaling(double sx, double sy) {
	super();
	m = new float[][] { {(float) sx,0,0},
			{0,(float) sy,0},
			{0,0,1}};
}

public float[][] getMatrix() {
	return m;
}
}
