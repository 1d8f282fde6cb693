/*
 * Holds one point-to-face match: face index, projected point and its UV coordinates.
 */
package agc.geoms.mapping;

import std.basic.Vector3;

/**
 * 物体表面で補間をとる要素
 */
class FaceInfo {
	int index;
	Vector3 point;
	float uval;
	float vval;
	FaceInfo(int index, Vector3 point, float uval, float vval) {
		this.index = index;
		this.point = point;
		this.uval = uval;
		this.vval = vval;
	}
}
