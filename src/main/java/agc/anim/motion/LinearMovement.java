/*
 * Moves in a straight line: the inherited alpha blends a start and an end Position3D, and the
 * blended position is applied to the given matrix.
 */
package agc.anim.motion;

import std.basic.Matrix44;
import std.basic.Vector3;

public class LinearMovement extends Motion3D {

	Position3D startPosition = new Position3D(), endPosition = new Position3D();
	Position3D curPosition = new Position3D();

	public LinearMovement() {
	}

	/**
	 * Only the end location is set, so the motion runs from the start position's default toward
	 * sp.
	 */
	public LinearMovement(Vector3 sp, int du) {
		super(du);
		this.endPosition.location.set(sp);
	}
	
	public LinearMovement(Vector3 sp, Vector3 ep, int du) {
		super(du);
		this.startPosition.location.set(sp);
		this.endPosition.location.set(ep);
	}

	public void applyMotion(Matrix44 mat_r) {
		// curPosition is reused on every call, not reallocated.
		curPosition.interpolate(startPosition, endPosition, alpha);
		curPosition.applyMotion(mat_r);
	}
}
