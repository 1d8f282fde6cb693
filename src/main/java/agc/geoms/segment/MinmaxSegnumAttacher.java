/*
 * Extends the grid labelling with a boundary layer at both ends of every axis, so elements near
 * the min or max faces of the box get bins of their own. Each axis has its division count plus two
 * bins: 0 for min, nDiv+1 for max and 1..nDiv inside. The cell number is packed with those widened
 * strides, and each is...Segment test unpacks one axis to check for a boundary bin. isMemberOf
 * picks the test from the X/Y/Z and MAX/MIN constants.
 */
package agc.geoms.segment;

import std.basic.GeomDimension;
import std.basic.Vector3;

public class MinmaxSegnumAttacher extends GridSegnumAttacher {

	//### VARIABLE
	public float eps = 0.001f; //## Epslon for minmax division

	//### CONSTANT
	public final static int X = 1;
	public final static int Y = 2;
	public final static int Z = 3;
	public final static int MAX = 10;
	public final static int MIN = 20;

	public MinmaxSegnumAttacher(GeomDimension dim, int ndiv, Vector3 margin) {
		super(dim, ndiv);
		//---- Compute new dimension from margin
		dim.min.add(margin);
		dim.max.subtract(margin);
		computeDivision(ndiv);
	}
	public MinmaxSegnumAttacher(GeomDimension dim, int ndiv) {
		super(dim, ndiv);
	}
	/**
	 * With a limit of 2, a value of 0.0005 gives 0, 1.3 gives 2, and 1.9996 gives 3 (the max
	 * layer).
	 */
	public int judge(float seg, int limit) {
		if (seg < eps)
			return 0;
		if (seg > (float) limit - eps)
			return limit + 1;

		return (int) seg + 1;
	}

	//## APPLY
	public void apply(int start, int size, Vector3[] v, int[] seg) {
		for (int i = start; i < start + size; i++) {
			int xseg = computeXseg(v[i]);
			int yseg = computeYseg(v[i]);
			int zseg = computeZseg(v[i]);
			seg[i] = (zseg * (nYdiv + 2) + yseg) * (nXdiv + 2) + xseg;
		}
	}

	//## BELONGINGS
	public final boolean isXmaxSegment(int seg) {
		// With all divisions set to 1, each stride is 3. A cell number of 19 unpacks to x = 19%3 =
		// 1, y = (19/3)%3 = 0 and z = 6/3 = 2, which is both y-min and z-max.
		if (seg % (nXdiv + 2) != nXdiv + 1)
			return false;
		return true;
	}
	public final boolean isXminSegment(int seg) {
		if (seg % (nXdiv + 2) != 0)
			return false;
		return true;
	}
	public final boolean isYmaxSegment(int seg) {
		if ((seg / (nXdiv + 2)) % (nYdiv + 2) != nYdiv + 1)
			return false;
		return true;
	}
	public final boolean isYminSegment(int seg) {
		if ((seg / (nXdiv + 2)) % (nYdiv + 2) != 0)
			return false;
		return true;
	}
	public final boolean isZmaxSegment(int seg) {
		if ((seg / (nXdiv + 2)) / (nYdiv + 2) != nZdiv + 1)
			return false;
		return true;
	}
	public final boolean isZminSegment(int seg) {
		if ((seg / (nXdiv + 2)) / (nYdiv + 2) != 0)
			return false;
		return true;
	}

	public boolean isMemberOf(int xyz, int maxmin, int seg) {
		switch (xyz) {
			case X :
				switch (maxmin) {
					case MAX :
						return isXmaxSegment(seg);
					case MIN :
						return isXminSegment(seg);
					default :
						throw new IllegalArgumentException("minmax=" + maxmin);
				}
			case Y :
				switch (maxmin) {
					case MAX :
						return isYmaxSegment(seg);
					case MIN :
						return isYminSegment(seg);
					default :
						throw new IllegalArgumentException("minmax=" + maxmin);
				}
			case Z :
				switch (maxmin) {
					case MAX :
						return isZmaxSegment(seg);
					case MIN :
						return isZminSegment(seg);
					default :
						throw new IllegalArgumentException("minmax=" + maxmin);
				}

			default :
				// Unknown axis or maxmin codes throw IllegalArgumentException.
				throw new IllegalArgumentException("axis=" + xyz);
		}
	}

}
