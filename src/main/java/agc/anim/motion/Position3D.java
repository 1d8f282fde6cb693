package agc.anim.motion;

import std.basic.Matrix44;
import std.basic.Vector3;

/**
 * Holds a location plus three angles. applyMotion turns them into a translation followed by X, Z
 * and Y rotations, skipping zero parts. interpolate blends two positions linearly.
 */
public class Position3D {

	public Vector3 location = new Vector3();
	public float angZ, angUp, angC;

	public void applyMotion(Matrix44 mat_r) {
		if (!location.equals(Vector3.zero)) {
			mat_r.move(location);
		}
		// The order translate, then angUp on X, angZ on Z, angC on Y, fixes the final orientation;
		// reordering changes the result.
		if (angUp != 0) {
			mat_r.rotateX(angUp);
		}
		if (angZ != 0) {
			mat_r.rotateZ(angZ);
		}
		if (angC != 0) {
			mat_r.rotateY(angC);
		}
	}

	public void interpolate(Position3D sp, Position3D ep, float a) {
		location.interpolate(sp.location, ep.location, a);
		// Each angle blends linearly, e.g. sp.angZ 10, ep.angZ 30 and a 0.25 give 15.
		angZ = sp.angZ * (1 - a) + ep.angZ * a;
		angUp = sp.angUp * (1 - a) + ep.angUp * a;
		angC = sp.angC * (1 - a) + ep.angC * a;
	}
	
	public String toString() {
		return "" + location + ":" + angZ + "," + angUp + "," + angC;
	}
}
