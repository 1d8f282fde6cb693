/*
 * Advances particles through a mesh velocity field with a midpoint step and writes their paths.
 * Each particle carries a position, an element index (negative once lost or stopped), a sampled
 * velocity and a scalar. trace_particles samples the starting values and writes the header and
 * first frame. It then calls trace_one_step nstep times and writes a frame every (nskip+1)th step.
 * The speed cutoff is static and shared by all calls once setMinVelo has run.
 */
package agc.prepost.hpart;

import agc.htr.Htrlnr;
import agc.htr.Htrparam;
import agc.htr.Htrsetup;
import agc.htr.Htrsmpl;

import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Msg;
import std.basic.Vector3;

public class Trace{
    /**
     * Prints the number at every 500th step, on a new line except for step 0, and a dot at each
     * other 10th step.
     */
    final static void inform_num( int n ){
	if( n%10==0 )
	    if( n%500==0 ){
		if( n != 0 ) Msg.infoln();
		Msg.info( String.valueOf(n) );
	    }else
		Msg.info( "." );
    }

    final static void inform_num_end( int n ){
	Msg.infoln();
    }

    public final static void sample_values( float[] pv, Vector3[]pveloc, int npt, Vector3[] pt, int[]now,
				     float[] tpv, Vector3[] veloc, int[][] elm,
				     Htrsetup su ){
	float[] uvw = new float[3];

	for( int i=0; i < npt; i++ ){
	    // Lost particles keep their previous value and velocity.
	    if( now[i] < 0 ) continue;

	    // The local coordinates are computed once and reused for both the scalar and the velocity
	    // interpolation.
	    Htrsmpl.get_UVW_elem8( uvw, pt[i], now[i], su );
	    pv[i]   = Htrsmpl.interp_elem8_f( tpv, now[i],
				       uvw[0], uvw[1], uvw[2], elm );

	    Htrsmpl.interp_elem8_v3( pveloc[i], veloc, now[i],
				   uvw[0], uvw[1], uvw[2], elm );
	}
    }

    static boolean cutSpeedZeroMode = false;
    static float minSquareVelo;

    public static void setMinVelo( float v ){
	// The square is stored so that it can be compared with lengthSquared directly: 0.5 becomes
	// 0.25.
	minSquareVelo = v * v;
	cutSpeedZeroMode = true;
    }

    public final static void trace_one_step( int npt, Vector3[] pt, float[] pv, Vector3[]pveloc, int[] now,
				      Vector3[] veloc, Vector3[] veloc_orig, float[]tpv,
				      int[][] elm, int[][] cnct, Htrsetup su,
				      float dt ){
	// Variables
	Htrparam hp = new Htrparam();;
	Vector3 dpt = new Vector3();
	Vector3 pt0 = new Vector3();
	Vector3 ptdel = new Vector3();
	Vector3 ptex = new Vector3();
	float[] uvw = new float[3];

	// proceed every particles
	for( int i=0; i < npt; i++){
	    if( now[i] < 0 ) continue;  // if lost, simply ignore

	    // 0. memorize current point, position, velocity,
	    int nf0 = now[i];
	    pt0.set( pt[i] );
	    dpt.set( pveloc[i] );

	    // 0a temporally proceeds halfway
	    ptdel.x = dpt.x * dt * 0.5f;
	    ptdel.y = dpt.y * dt * 0.5f;
	    ptdel.z = dpt.z * dt * 0.5f;

	    // I. sample velocity at halfway point and accelerate
	    int nf2 = Htrlnr.linear_trace( hp, pt0, ptdel, nf0,
						  veloc, elm, cnct, su );
	    if( nf2 == -1 ){
		now[i] = -1;
		continue;
	    }

	    ptex.set( hp.pt );
	    // The velocity sampled here replaces dpt and drives the full step below.
	    Htrsmpl.get_UVW_elem8( uvw, ptex, hp.nextelem, su );
	    Htrsmpl.interp_elem8_v3( dpt, veloc_orig, nf0,
				     uvw[0], uvw[1], uvw[2], elm );

	    // II. sample velocity at new point and accelerate
	    ptdel.x = dpt.x * dt;
	    ptdel.y = dpt.y * dt;
	    ptdel.z = dpt.z * dt;

	    // Resets hp so that the full step starts from the original point and element, not from the
	    // halfway point.
	    hp.pt.set( pt0 ); hp.nextelem = nf0;  
	    nf2 = Htrlnr.linear_trace( hp, pt0, ptdel, nf0,
						  veloc, elm, cnct, su );
	    if( nf2 == -1 ){
		now[i] = -1;
		continue;
	    }

	    // III. Copy to p from p0.
	    pt[i].set( hp.pt );
	    nf0 = hp.nextelem;

	    // IV. finally, samples velocity and value at the new point
	    Htrsmpl.get_UVW_elem8( uvw, pt[i], nf0, su );
	    Htrsmpl.interp_elem8_v3( dpt, veloc_orig, nf0,
				     uvw[0], uvw[1], uvw[2], elm );
	    pveloc[i].set( dpt );
	    pv[i] = Htrsmpl.interp_elem8_f( tpv, nf0,
					    uvw[0], uvw[1], uvw[2], elm );

	    // check velocity and maybe let it stop
	    if( cutSpeedZeroMode &&
		dpt.lengthSquared() < minSquareVelo ){
		// terminate this particle
		nf0 = -1;
	    }

	    now[i] = nf0;
	}
    }

    public final static void trace_particles( PrintWriter pw, int npt, Vector3[] pt, int[]now,
				   Vector3[] veloc, Vector3[] veloc_ac, float[]tpv,
				   int[][] elm, int[][] cnct, Htrsetup su,
				   int nstep, float dt, int nskip )
    throws IOException{
	// variables
	float[] pv = new float[npt];
	Vector3[] st = new Vector3[npt];
	Vector3[] pveloc = new Vector3[npt];
	int[] pe     = new int[npt];

	for ( int i=0; i < pveloc.length; i++ )
	    pveloc[i] = new Vector3();

	// use private variables, and leave up pt for later processing;
	for( int i=0; i < npt; i++ ){
	    // Only references are copied, so moving st moves the caller's Vector3 objects, while the
	    // element indices in now stay unchanged.
	    st[i] =      pt[i];
	    pe[i] = now[i];
	}

	if( pw != null )
	    Output.output_header( pw, nstep, nskip, npt );

	// compute sample for first step (starting point);
	sample_values( pv, pveloc, npt, st, pe,
		       tpv, veloc_ac, elm, su );
	
	if( pw != null )
	    Output.output_data( pw, npt, st, pv, pe );

	// compute, trace, and output
	inform_num( 0 );

	int i;
	// With nskip 2, frames are written after steps 3, 6, 9 and so on.
	for( i=1; i <= nstep; i++ ){
	    inform_num( i );
	    trace_one_step( npt, st, pv, pveloc, pe,
			    veloc, veloc_ac, tpv, elm, cnct, su, dt );
	    if( i % (nskip+1) == 0 )
		if( pw != null )
		    Output.output_data( pw, npt, st, pv, pe );
	}

	inform_num_end( i );
    }
}
