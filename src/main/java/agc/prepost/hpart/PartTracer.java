/*
 * Holds one mesh, one value array and one start-point set, and runs traces over them. Each setter
 * replaces its state only when the argument is not equal to the held object, so repeated calls
 * skip rebuilding connectivity and setup. setMesh must run before setVal, because setVal writes
 * velocities and per-node scalars into the mesh's vn arrays. startTracing then locates the start
 * elements and traces.
 */
package agc.prepost.hpart;

import agc.htr.Htrsetup;

import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Msg;
import std.geo.Ary;
import std.geo.Mh3;
import std.geo.Pnd;
import std.io.Fopen;

public class PartTracer{
    public float delta = 0.001f;
    public int nstep   =100;
    public int nskip   =0;
    public float minVelo= 0.0f;

    Mh3 mh3;
    Ary val;
    Pnd ptn;

    Htrsetup setup;

    int start_elem_no[];

    public void setMesh( Mh3 m3 ){
	if( mh3 == null || !mh3.equals( m3 ) ){
	    mh3 = m3;
	    m3.setCnct();
	    setup = new Htrsetup( m3.nd, m3.nelm, m3.elm );

	    // Per-node scalar array, filled in by setVal.
	    m3.vn.v = new float[ m3.nnd ];
	}
    }

    public void setStartPoints( Pnd p ){
	if( ptn == null || !ptn.equals( p ) ){
	    ptn = p;
	    start_elem_no = new int[ p.nnd ];
	}
    }

    public void setVal( Ary v ){
	if( val == null || !val.equals( v ) ){
	    val = v;
	    mh3.vn.velo = v.vn.velo;

	    for( int i=0; i<mh3.nnd; i++ ){
		// Only the t component of each tpv entry is kept, so v must have at least as many entries
		// as the mesh has nodes.
		mh3.vn.v[i] = v.vn.tpv[i].t;
	    }

	}
    }

    public void startTracing( PrintWriter pw )
	throws IOException{
	Detelem.determin_start_elem_no( start_elem_no,
				 ptn.nnd, ptn.nd,
				 mh3.nd, mh3.nelm, mh3.elm, mh3.cnct,
				 setup );

	Msg.infoln( "Particle started: " +
		    ptn.nnd + " particles x " + nstep + " steps(" +
		    (nstep/(nskip+1)) + " output steps)" );

	Trace.trace_particles( pw,
			       ptn.nnd, ptn.nd, start_elem_no,
			       mh3.nd, mh3.vn.velo, mh3.vn.v,
			       mh3.elm, mh3.cnct, setup,
			       nstep, delta, nskip );

    }

    public void startTracing( String fn )
	throws IOException{
	PrintWriter pw = (new Fopen( fn, "w" )).getPrintWriter();
	startTracing( pw );
	// The writer is closed only when tracing returns normally.
	pw.close();

	Msg.infoln( "Particle file '" + fn + "' saved (" +
		    ptn.nnd + " particles x " + nstep + " steps)" );
    }
}
