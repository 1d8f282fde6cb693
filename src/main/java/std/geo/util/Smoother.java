/*
 * Smooths nodes Laplacian-style: each step moves every free, linked node to a blend of its
 * position and its linked nodes' average, weighted by centerWeight. Steps read one buffer and
 * write another, swapping afterwards. fix marks nodes that never move, and lkn[i] lists node i's
 * links. checkCorrectness is called per moved node only when checkCorrectFlag is set, and does
 * nothing here.
 */
package std.geo.util;

import std.basic.Vect;
import std.basic.Vector3;

/**
    API for geometrical smoothing.
*/
public class Smoother {
	// fields ////////////////////////////////////////////////////////////////////////
	float			centerWeight = 0.7f;
	boolean			convex       = true  ;	/*  assume convex	*/
	int				nnd  ;
	Vector3[]		nd   ;
	int[][]			lkn  ;
	boolean[]		fix  ;
	/**
	 * Defaults to false, so the correctness hook is off unless it is set.
	 */
	boolean			checkCorrectFlag;

	// methods ///////////////////////////////////////////////////////////////////////
	public Smoother(int nnd, Vector3[] nd, int[][] lkn, boolean[] fix) {
		this.nnd  = nnd  ;
		this.nd   = nd   ;
		this.lkn  = lkn  ;
		this.fix  = fix  ;
	}
	public void apply(int step) {///	smooth nodes		///
		Vector3[]	nd = this.nd;
		Vector3[]	img = new Vector3[nnd];
		for(int i=0; i<nnd; i++){
			// A fixed node holds the same object in both buffers, so it keeps its position after
			// each swap.
			if(fix[i])	{
				img[i] = this.nd[i];
			}
			else	img[i] = new Vector3();
		}
		Vector3	center = new Vector3();
		for(int s=0; s<step; s++){
			for(int i=0; i<nnd; i++){
				if(fix[i])	continue;				//	fixPoint= 旧位置;
				// Skipping unlinked nodes avoids dividing the sum by zero.
				if(lkn[i].length == 0) continue;
				Vector3	cur  = this.nd[i];
				center.x  = 0;	   center.y  = 0;	   center.z  =	 0;//(x,y,z) = (0,0,0)
				int		n    = lkn[i].length;
				for(int j=0; j<n; j++){
					int  k    = lkn[i][j];
					Vector3  p    = this.nd[k];
					center.x += p.x;
					center.y += p.y;
					center.z += p.z;
				}
				center.x /= n;		center.y /= n;		center.z /= n;
				/*  center of current cluster	*/
				Vect.interpolation( img[i],center, cur, centerWeight);
				/*  interpolation of center and current	*/
				if(checkCorrectFlag)
					checkCorrectness(i);
			}
			Vector3[] swap = img;
			img = this.nd;
			this.nd = swap;
		}
		// After an odd step count, this.nd is the scratch array, so results are copied into the
		// caller's array.
		if(this.nd != nd) System.arraycopy(this.nd, 0, nd, 0, nnd);
	}

	public void checkCorrectness(int i) {
	}

	/**
		Smoothing function

		@param val center weight of the smoothing
	*/
	public static final void ndSmoothing(int lp, int nnd, Vector3[] nd, int[][] lkn, boolean[] fix, float val){
		// Runs lp steps with centre weight val.
		Smoother sm = new Smoother(nnd, nd, lkn, fix);
		sm.setCenterWeight(val);
		sm.apply( lp);
	}

	public void setCenterWeight(float centerWeight) {
		this.centerWeight = centerWeight;
	}

}
