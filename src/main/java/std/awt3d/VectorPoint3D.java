/*
 * Holds points that each carry a direction vector, stored as geometry with zero elements. The Pnd
 * constructor copies its node coordinates, normals and values.
 */
package std.awt3d;

import std.basic.Vector3;
import std.geo.Pnd;

public class VectorPoint3D extends GeomData3D implements Cloneable {
	public float[] direction;

	public VectorPoint3D(String p, int n, float[] pxyz,float[] nrm) {
		super(p,n,pxyz,0);
		// Plain assignment, so the caller's array is shared rather than duplicated.
		this.direction = nrm;
	}
	public VectorPoint3D(String p, float[] pxyz, float[] nrm) {
		this(p,pxyz.length,pxyz,nrm);
	}
	public VectorPoint3D(Pnd pnd) {
		this(pnd.pathname, pnd.nnd, pnd.getFloatNodes(), Vector3.toFloatArray(pnd.vn.nrm));
		this.setValues(pnd.vn);
	}
}
