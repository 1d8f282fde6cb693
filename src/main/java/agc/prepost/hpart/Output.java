/*
 * Writes the particle text format: a header line with (nstep+nskip)/(nskip+1) and the particle
 * count, then one line per particle giving its position, a flag of 1 when its element index is
 * non-negative, and its value.
 */
package agc.prepost.hpart;

import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Vector3;

public class Output{
    public static final void output_data( PrintWriter pw, int npt, Vector3[] pt,
					  float[] pv, int[] now )
    throws IOException{
	for ( int i=0; i < npt; i++ ){
	    pw.println( pt[i].x + " " + pt[i].y + " " + pt[i].z + " " +
			((now[i] >= 0)?1:0) + " " + pv[i] );
	}

    }

    public static final void output_header( PrintWriter pw, int nstep, int nskip, int npt )
    throws IOException{
	int nsteppr = (nstep+nskip) / (nskip+1);
	pw.println( nsteppr + " " + npt );
    }

}
