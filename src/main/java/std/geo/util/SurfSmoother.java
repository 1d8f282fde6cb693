package std.geo.util;

import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.math.geom3d.PolygonTools;

/**
 * This is a surface smoother, moving nodes of elements with bad
 * interior angles to improve their shape
 */
public class SurfSmoother extends Smoother {
	/** data members */
	int nelm;
	/**
	 * Element node lists may have any length of three or more; every index is taken modulo the
	 * element length.
	 */
	int[][] elm;
	float maximumEdgeAngle = 160.f; // above this angle in degree, to enlarge
	float maximumEdgeAngleSuper = 170.f; // above this angle, counted as bad
	float minimumEdgeAngle = 20.f; // if too small, to contract
	float minimumEdgeAngleSuper = 15.f; // below this angle, counted as bad
	boolean selected[]; // node is suited for compensation due to bad angle
	Vector3[] compDir; // compensation amount & direction

	public SurfSmoother(
		int nnd,
		Vector3[] nd,
		int[][] lkn,
		boolean[] fix,
		int nelm,
		int[][] elm) {
			super(nnd, nd, lkn, fix);
			this.nelm = nelm;
			this.elm = elm;
		}

	/** smoothing, time is iteration times */
	public void apply(int time) {
		// The flags and offsets are reset on every call. Offsets build up across all elements
		// within one stage and are applied together.
		selected = new boolean[nnd];
		compDir = new Vector3[nnd];
		for (int i = 0; i < nnd; ++i) {
			compDir[i] = new Vector3();
		}
		for (int t = 0; t < time; ++t) { // smoothing loop once
			Msg.infoln("Compation Stage=" + (t+1));
			if (detectBadAngle() > 0) {
				Msg.infoln("Compensation action is to be preformed.");
			} else {
				Msg.infoln("All element is perfectely shaped!");
				break;
			}
			for (int i = 0; i < nnd; ++i) {
				// Fixed nodes keep their flag and their accumulated offset; they are never
				// cleared.
				if (selected[i] && !fix[i]) {
					nd[i].add(compDir[i]);
					selected[i] = false;
					compDir[i].set(0., 0., 0.);
				}
			}
		}
	}

	/** detect bad angles and push away those element's nodes */
	public int detectBadAngle() {
		// traverse the elements
		int badCount = 0;
		Vector3 elemNv = null;
		boolean debug = false;
		for (int i = 0; i < nelm; ++i) {
			// An element whose normal cannot be computed is reported and skipped. The other
			// elements are still processed.
			try {
				elemNv = PolygonTools.getNormal(nd, elm[i]);
				// fetch intersection angles
				int ne = elm[i].length;
				Vector3[] fs = new Vector3[ne];
				Vector3 aF = null;
				for (int j = 0; j < ne; ++j) {
					aF = nd[elm[i][j]];
					fs[j] = Vect.unitDirection(nd[elm[i][(j + 1) % ne]], aF);
				}
				for (int j = 0; j < ne; ++j) {
					// The angle is measured in the element's own plane. 180 minus the turn between
					// the neighbouring edges gives the interior angle.
					aF = Vect.outerProduct(elemNv, fs[(j + ne - 1) % ne]);
					float intAngle =
						180.f
							- Vect.computeAngle(
								fs[(j + 1) % ne],
								fs[(j + ne - 1) % ne],
								aF);
					if (debug)
						Msg.infoln("Angle at " + j + " = " + intAngle);
					if (intAngle > maximumEdgeAngle) {
						// count up for debug stat
						if(intAngle>maximumEdgeAngleSuper) badCount+=1;
						Msg.infoln(
							"Elem "
								+ i
								+ " edge "
								+ j
								+ " and "
								+ (j + 1) % ne
								+ " make bad angle "
								+ intAngle);
						// get 4 consecutive nodes around the corner
						int im = elm[i][(j + ne - 1) % ne],
						in = elm[i][j],
							ik = elm[i][(j + 1) % ne],
							il = elm[i][(j + 2) % ne];
						Vector3 im3 = nd[im],
							in3 = nd[in],
							ik3 = nd[ik],
							il3 = nd[il];
						// modify node m, n coordinate data
						Vector3 edge1 = Vect.subtract(ik3, im3);
						Vector3 edge2 = Vect.subtract(in3, il3);
						Vector3 mv = Vect.outerProduct(edge1, elemNv); // m change
						mv.add(edge2);
						// get proper offset
						mv.scale(
							(intAngle - maximumEdgeAngle)
								/ (180.f - maximumEdgeAngle)
								* 0.1f);
						selected[im] = true;
						selected[in] = true;
						selected[ik] = true;
						selected[il] = true;
						compDir[im].move(mv, -0.5f); // make them bigger, enlarge
						compDir[in].move(mv, 1.2f); // scale(v, offset to mv)
						compDir[ik].move(mv, -0.5f); // make them bigger, enlarge 
						compDir[il].move(mv, -0.8f); // scale(v, offset to mv)
					} else if (intAngle < minimumEdgeAngle) {
						if(intAngle<minimumEdgeAngleSuper) badCount+=1;
						Msg.infoln(
							"Elem "
								+ i
								+ " edge "
								+ j
								+ " and "
								+ (j + 1) % ne
								+ " make bad angle "
								+ intAngle);
						// the two neighbouring nodes are pushed apart
						int in = elm[i][(j + ne - 1) % ne],
							im = elm[i][(j + 1) % ne];
						Vector3 in3 = nd[in], im3 = nd[im];
						Vector3 dv = Vect.subtract(im3, in3);
						// The neighbours move apart by up to 0.3 of their gap. At 10 degrees the
						// factor is (20-10)/20*0.3 = 0.15.
						dv.scale(
							(minimumEdgeAngle - intAngle)
								/ minimumEdgeAngle
								* 0.3f);
						selected[in] = true;
						selected[im] = true;
						compDir[in].subtract(dv); // make them bigger
						compDir[im].add(dv);
					}
				}
			} catch (GeomException e) {
				System.err.println(e);
			}
		}
		return badCount;
	}

	/** static routine */
	public final static void surfSmoothing(
		int time,
		int nnd,
		Vector3[] nd,
		int[][] lkn,
		boolean[] fix,
		float weight,
		int nelm,
		int[][] elm) {
		SurfSmoother smoother = new SurfSmoother(nnd, nd, lkn, fix, nelm, elm);
		smoother.setCenterWeight(weight);
		smoother.apply(time);
	}
}
