/*
 * Moves a body along the straight line from start to end. Progress 0..1 covers numStrides stride
 * cycles of limb motion. The body matrix is rotated by the path's Z angle and then placed that
 * fraction of the way along the path.
 */
package agc.vhf.motion;

import std.basic.Matrix44;
import std.basic.Vect;
import std.basic.Vector3;

public class DirectedWalk extends WalkMovement {
	Vector3 start, end;
	float numStrides;

	public DirectedWalk(Vector3 _start, Vector3 _end, float numStrides) {
		start = _start;
		end = _end;
		this.numStrides = numStrides;
	}

	public void apply(float progress) {
		basicMovement(progress * numStrides, stride);
		setPosition(progress);
	}

	protected void setPosition(float progress) {
		Vector3 dir = Vect.subtract(end, start);
		float angle = Vect.getZAngle(dir);
		Matrix44 mat = new Matrix44();
		mat.rotateZ(angle);
		dir.scale(progress);
		mat.move(dir);
		mat.move(start);
		target.setMatrix(mat);
	}
}
