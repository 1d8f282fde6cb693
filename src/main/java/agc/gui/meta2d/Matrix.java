package agc.gui.meta2d;

/**
 * A transformation made as the product of two others; with the row-vector convention of
 * Transformation.translate, mul(a, b) applies a first and then b.
 */
public class Matrix extends Transformation {
	float[][] m = new float[][] { {1,0,0},{0,1,0},{0,0,1}};

public float[][] getMatrix() {
	return m;
}

public void mul(Transformation a, Transformation b) {
	float[][] ma = a.getMatrix();
	float[][] mb = b.getMatrix();
	float[][] r = new float[3][3];
	for (int i = 0; i < 3; i++)
		for (int j = 0; j < 3; j++)
			for (int k = 0; k < 3; k++)
				r[i][j] += ma[i][k] * mb[k][j];
	m = r;
}
}
