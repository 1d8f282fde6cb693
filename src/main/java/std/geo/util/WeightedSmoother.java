/*
 * Smooths mesh nodes by moving each free node toward a weighted average of its linked neighbours,
 * blended with its own position by the inherited centre weight. The static smoothing entry builds
 * the smoother, sets that weight, then runs apply. Each pass reads one array and writes the other,
 * then swaps them, and the result ends in the caller's array.
 */
package std.geo.util;

import std.basic.Vect;
import std.basic.Vector3;

/**
 * This class do the job of weighted mesh smoothing,
 * each link to a neighbouring node carries its own weight,
 * it is normally used to smooth free surfaces of a 3D mesh 
 */
public class WeightedSmoother extends Smoother {
    /**
     * weight[i][j] belongs to link lkn[i][j]; zero counts as weight 1, any other value w counts as
     * 1+w.
     */
    float[][] weight;
    public WeightedSmoother(
        int nnd,
        Vector3[] nd,
        float[][] weight,
        int[][] lkn,
        boolean[] fix) {
        super(nnd, nd, lkn, fix);
        this.weight = weight;
    }

    /**
     * the main smoothing function
     */
    public void apply(int time) {
        // The caller's array is kept in nd so that, after the swaps, the code can tell whether the
        // result ended in the scratch array.
        Vector3[] nd = this.nd, ndTemp = new Vector3[nnd];
        for (int i = 0; i < nnd; ++i) {
            // Fixed nodes share one Vector3 object in both arrays, so they keep their position
            // whichever array is current.
            if (fix[i]) {
                ndTemp[i] = this.nd[i];
            } else {
                ndTemp[i] = new Vector3();
            }
        }
        Vector3 v = new Vector3();
        for (int t = 0; t < time; ++t) {
            for (int i = 0; i < nnd; ++i) {
                if (!fix[i] && lkn[i].length != 0) {
                                        // if allowed to move, not fixed!
                    Vector3 self = this.nd[i];
                    v.x = 0.f;
                    v.y = 0.f;
                    v.z = 0.f;
                    int lknlen=lkn[i].length;
                    float totalWeight = 0.f;
                    for (int j = 0; j < lknlen; ++j) {
                        int kn = lkn[i][j];
                        Vector3 d = this.nd[kn];
                        // Example: a neighbour at x=0 with weight 0 and one at x=3 with weight 0.5
                        // give v.x = (0 + 4.5) / 2.5 = 1.8.
                        if(weight[i][j]==0.f) { // unweighted
                            v.x += d.x;
                            v.y += d.y;
                            v.z += d.z;
                            totalWeight+=1.f;
                        }
                        else {
                            float myweight = weight[i][j];
                            v.x += d.x * (1.f+myweight);
                            v.y += d.y * (1.f+myweight);
                            v.z += d.z * (1.f+myweight);
                            totalWeight+=1.f+myweight;
                        }
                    }
                    v.x /= totalWeight;
                    v.y /= totalWeight;
                    v.z /= totalWeight;
                    // Only previous-pass positions in this.nd are read, so node order within a
                    // pass does not change the result.
                    Vect.interpolation(ndTemp[i], v, self, centerWeight);
                } // end fix
            } // end for every node
            // Swap so the next pass reads this pass's output.
            Vector3[] ndn; ndn=ndTemp; ndTemp=this.nd; this.nd=ndn;
        }
        // After an odd number of passes the result sits in the scratch array, so its references
        // are copied into the caller's array.
        if (this.nd != nd)
            System.arraycopy(this.nd, 0, nd, 0, nnd);
    }

    /** static global routine */
    public final static void smoothing(
        int time,
        int nnd,
        Vector3[] nd,
        float[][] weight,
        int[][] lkn,
        boolean[] fix,
        float centerWeight) {
        WeightedSmoother smoother =
            new WeightedSmoother(nnd, nd, weight, lkn, fix);
        smoother.setCenterWeight(centerWeight);
        smoother.apply(time);
    }
}
