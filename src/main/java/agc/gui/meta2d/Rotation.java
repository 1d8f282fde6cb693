/*
 * Converts degrees to radians; under translate's row-vector form, 90 degrees sends (1,0) to about
 * (0,-1).
 */
package agc.gui.meta2d;

public class Rotation extends Transformation {
	float[][] m;

public Rotation(double alpha) {
	super();
	alpha = alpha / 180 * Math.PI;
	float cos = (float) Math.cos(alpha);
	float sin = (float) Math.sin(alpha);
	m = new float[][] { {cos, -sin,0},
			{sin, cos,0},
			{0,0,1}};
}

public float[][] getMatrix() {
	return m;
}
}
