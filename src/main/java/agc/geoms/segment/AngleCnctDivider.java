/*
 * Cuts element adjacency links wherever neighbouring faces meet at too sharp a plane angle, so a
 * later connectivity walk splits the surface there. The limit angle in degrees becomes a cosine
 * threshold, and the normals of each neighbour pair are compared against it. A rejected link is
 * cleared from the rows of both elements in cnct, so adjacency stays symmetric.
 */
package agc.geoms.segment;

import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Surf;

public class AngleCnctDivider {

	//### VARIABLE
	private float lim_cos;
	float lim_deg = 175.0f;

	public AngleCnctDivider() {
	}

	public AngleCnctDivider(float limit_angle_deg) {
		setLimitAngle(limit_angle_deg);
	}

	public void setLimitAngle(float deg) {
		this.lim_deg = deg;
		// The threshold is the negated cosine. For 175 degrees it is about 0.996, so, with unit
		// normals, faces whose normals differ by more than about 5 degrees are split apart.
		this.lim_cos = -(float) Math.cos(lim_deg * Math.PI / 180.0);
	}

	private final boolean is_same_seg(int elem1, int elem2, Vector3[] n) {
		if (Vect.innerProduct(n[elem1], n[elem2]) > lim_cos)
			return true;

		return false;
	}

	private final static int geo_getface(int[][] cnct, int elem_seaki, int elem_current) {
		int j, elem1, elem2;
		elem1 = elem_seaki;
		elem2 = elem_current;

		for (j = 0; j < cnct[elem1].length; j++)
			if (cnct[elem1][j] == elem2)
				return j;
		Msg.infoln("Seg-divider: Elem " + elem1 + " not connected to " + elem2 + " !!");

		return -1;
	}

	public void apply(Surf sf) {
		if (sf.cnct == null)
			sf.setCnct();

		if (sf.ve.nrm == null)
			sf.setElemNormal();

		apply(sf.nelm, sf.cnct, sf.ve.nrm);
	}

	public void apply(int nelm, int[][] cnct, Vector3[] n) {
		int elem_current, elem_seaki, vertex;

		// This is recomputed on every call, so the no-argument constructor, which leaves lim_cos
		// at zero, still applies the 175-degree default.
		lim_cos = -(float) Math.cos(lim_deg * Math.PI / 180.0);
		Msg.sayln("  Maximum contignuous plane angle is " + lim_deg + " degree");

		for (elem_current = 0; elem_current < nelm; elem_current++) {
			for (vertex = 0; vertex < cnct[elem_current].length; vertex++) {
				elem_seaki = cnct[elem_current][vertex];
				if (elem_seaki >= 0) { // Seaki is matched
					if (!is_same_seg(elem_current, elem_seaki, n)) {
						cnct[elem_current][vertex] = -1; // Current is cleared
						// This finds the back link so the neighbour's row is cleared too; when the
						// loop later reaches that neighbour, its slot is already -1 and is
						// skipped.
						int tmp = geo_getface(cnct, elem_seaki, elem_current);
						if (tmp != -1)
							cnct[elem_seaki][tmp] = -1; // Seaki is cleared
					}
				}
			}
		}
	}
}
