package std.geo;

import std.basic.D;
import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;

public class PolOptimizer {
	/** Returns true if the bend at vp is small enough (or a segment is degenerate). */
	private static final boolean is_straight(Vector3 vm1p, Vector3 vp, Vector3 vp1p, float cosAngTol){
		// The vectors point from vp back to the previous point and from the next point to vp, so
		// their dot product approaches 1 when the three points are collinear.
		Vector3 v1 = Vect.subtract(vm1p, vp);
		Vector3 v2 = Vect.subtract(vp, vp1p);
		float p1 = Vect.innerProduct(v1, v1);
		float p2 = Vect.innerProduct(v2, v2);
		try{
			v1.normalize();
			v2.normalize();
		}catch(GeomException e){
			// If a segment has zero length and cannot be normalized, it is treated as straight so
			// the point is removed.
			return true;
		}
		p1 = Vect.innerProduct(v1, v2);
		if(p1>cosAngTol) return true;
		return false;
	}

	/**
	 * Removes redundant intermidiate points in the Pol.
	 * @param maxAngle maximum bending angle in degree (from 0 to 179)
	 * @see #is_straight(Vector3,Vector3,Vector3,float)
	 */
	public static void apply(Vector3[] nd, int[][] elm, int nelm, float maxAngle){
		// For example, maxAngle=170 gives cos(10°)≈0.985, so a point is dropped when the direction
		// changes by less than 10°.
		float cosAngTol = (float)Math.cos(Math.PI*(180f-maxAngle)/180f);

		int nelm2;
		int[] elm2;
		int i, j, m;
		boolean goon;

		for(int e = 0;e<nelm;e++){
			nelm2 = elm[e].length;
			goon = false;
			while(!goon){
				goon = true;
				for(i = 0;i<nelm2;i++){
					// The neighbours wrap around, because a polygon is a closed loop.
					int ipm1 = elm[e][(i+nelm2-1)%nelm2];
					int ip = elm[e][i];
					int ipp1 = elm[e][(i+nelm2+1)%nelm2];

					if(is_straight(nd[ipm1], nd[ip], nd[ipp1], cosAngTol)){
						/* ip point should be omitted */
						for(m = i;m<nelm2-1;m++){
							elm[e][m] = elm[e][m+1];
						}
						nelm2--;
						// After a removal the scan starts over, since the neighbours of the
						// following point have changed.
						goon = false;
						break;
					}
				}
			}
			// The row is trimmed to the remaining node count.
			elm2 = new int[nelm2];
			for(j = 0;j<nelm2;j++){
				elm2[j] = elm[e][j];
			}
			elm[e] = elm2;
		}
	}

	/** Optimizes a sample polygon and prints its elements. */
	public static void main(String[] arg){
		Pol a = new Pol(new float[][] {
			{ 0, 0, 0 },
			{ 1, 0, 0 },
			{ 2, 0, 0 },
			{ 2, 2, 0 },
			{ 0, 2, 0 }, }, new int[][] {
			{ 0, 1, 2, 3, 4 }, });
		// With 170, the collinear node 1 at (1,0,0) is expected to be removed.
		a.optimize(170);
		D.b(a.toString());
		for(int i = 0;i<a.nelm;i++){
			for(int j = 0;j<a.elm[i].length;j++){
				D.b("pol.elm[" + i + "][" + j + "]=" + a.elm[i][j]);
			}
		}
	}
}
