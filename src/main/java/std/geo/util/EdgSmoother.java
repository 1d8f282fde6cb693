/*
 * Smooths nodes lying along curves. On each step, every free node with exactly two linked nodes
 * blends toward their average by centerWeight. It then takes the point
 * PointEdge.closestPointOnPair gives for that blend and the path neighbour, node, neighbour. As in
 * Smoother, steps alternate between two buffers, so a step sees only the previous step's
 * positions.
 */
package std.geo.util;

import std.basic.Vect;
import std.basic.Vector3;
import std.math.geom3d.PointEdge;

public class EdgSmoother extends Smoother {

	public EdgSmoother(int nnd, Vector3[] nd, int[][] lkn, boolean[] fix) {
		super(nnd, nd, lkn, fix);
	}
	
	public void apply(int steps) {
		Vector3[]	nd = this.nd;
		Vector3[]	img = new Vector3[nnd];
		for(int i=0; i<nnd; i++){
			// A fixed node holds the same object in both buffers, so it stays in place whichever
			// buffer is current.
			if(fix[i])	{
				img[i] = this.nd[i];
			}
			else	img[i] = new Vector3();
		}
		
		Vector3	center   = new Vector3();
		Vector3 tmpPt = new Vector3();
		Vector3[] lkPts = new Vector3[2];

		for(int step=0; step<steps; step++){

			for(int i=0; i<nnd; i++){
				if(fix[i])	continue;	//	fixPoint= 旧位置;
				Vector3	cur  = this.nd[i];
				int		n    = lkn[i].length;
				if(i == 4782) System.err.println("nn="+n) ;
				// Only nodes with two links move, so curve ends and branch points keep their
				// buffer entry.
				if(n!=2) continue;
				
				for(int j=0; j<n; j++){
					int k = lkn[i][j];
					lkPts[j] = this.nd[k];
				}
					
				center.x = 0;		   //  (x,y,z) = (0,0,0)
				center.y = 0;		   //  (x,y,z) = (0,0,0)
				center.z = 0;
				for(int j=0; j<n; j++){
					center.x += lkPts[j].x;
					center.y += lkPts[j].y;
					center.z += lkPts[j].z;
				}
				center.x /= n; 		center.y /= n; 		center.z /= n;
				if(i == 4958) System.err.println("c="+center) ;
				/*  center of current cluster	*/
				Vect.interpolation(tmpPt,center, cur, (float)centerWeight);
				/*  interpolation of center and current	*/
				if(i == 4958) System.err.println("tmpPt="+tmpPt) ;
				Vector3 newPt = PointEdge.closestPointOnPair(tmpPt, lkPts[0], cur, lkPts[1]);	
				if(i == 4958) System.err.println("newPt="+newPt) ;
				img[i].set(newPt);

			}
			Vector3[] swap = img;
			img = this.nd;
			this.nd = swap;
		}
		
		// After an odd step count, this.nd is the scratch buffer, so its entries are copied into
		// the caller's array. After an even count the arrays are already the same.
		if(this.nd != nd) System.arraycopy(this.nd, 0, nd, 0, nnd);

	}
	
	/**
	    Smoothing of nodes along curves

	    @param val center weight of the smoothing
	 */
	public static final void smoothingOnCurv(int lp, int nnd, Vector3[] nd, int[][] lkn, boolean[] fix, float val){
		// Runs lp steps with centre weight val.
		EdgSmoother sm = new EdgSmoother(nnd, nd, lkn, fix);
		sm.setCenterWeight(val);
		sm.apply( lp);
	}

}
