package agc.anim.motion;

import std.basic.Matrix44;

/**
 * Replaces the matrix with one supplied through setMatrix, whatever alpha is.
 */
public class MatrixMotion extends Motion3D {

	Matrix44 mtx;

	public void applyMotion(Matrix44 mat_r) {		
		mat_r.set(mtx);
	}
	
	public void setMatrix(Matrix44 mtx) {
		this.mtx = mtx;
		// Marks the cached matrix stale so the next getMatrix rebuilds it.
		alphaChanged = true;
	}
}
