/*
 * Command-line entry point for the particle tracer. It reads options into static defaults, then
 * loads a mesh, a value array and a start-point set. It configures one PartTracer with them and
 * writes the traced paths to the output file.
 */
package agc.prepost.hpart;

import agc.geofile.Geofile;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Ary;
import std.geo.Mh3;
import std.geo.Pnd;

public class Main{
    static String outfile = "hpart.out";
    static String valfile = "hpart.val";

    static float delta = 0.001f;
    static int nstep   =100;
    static int nskip   =0;
    static float minVelo= 0.0f;

    static String[] ds = { "Particle tracer",
			   "Mh3File needs vn.velo and vn.v",
			   "PointList can be generated using printnodes",
    };
    static String ver = "1.0(98/10)";

    public static void main( String[] args ){

	/** setup commandLine module **/

	Cmdline arg = new Cmdline( "agc.prepost.hpart.PartTracer", args, ds, ver );
	procOptions( arg );

	// The speed cutoff is enabled only for positive values. Trace keeps it in static fields, so it
	// then applies to every trace run in this process.
	if( minVelo > 0 ){
	    Msg.infoln( "Minimum velosity set as "+minVelo );
	    Trace.setMinVelo( minVelo );
	}

	String fn_mh = arg.gs("Mesh-file");
	String fn_ptn = arg.gs("Point-file");

	arg.check();

	/** end setup CommandLine module **/

	try{
	    Mh3 mh = Geofile.loadMh3( fn_mh );
	    // The value file comes from the -val option, not from a positional argument.
	    Ary val = Geofile.loadCFDAry( valfile );
	    Pnd ptn = Geofile.loadPnd( fn_ptn );

	    PartTracer pt = new PartTracer();
	    pt.delta = delta;
	    pt.nstep = nstep;
	    pt.nskip = nskip;
	    pt.minVelo = minVelo;
	    pt.setMesh( mh );
	    pt.setVal( val );
	    pt.setStartPoints( ptn );

	    pt.startTracing( outfile );
	}catch( IOException e ){
	    // An IOException from loading or writing is reported here, and main then returns normally.
	    Msg.err(e);
	}
    }

    public static void procOptions( Cmdline arg ){
	outfile = arg.gout( outfile );
	valfile = arg.gsf( "-val", valfile, "Explicitly specify value file(Ary with velo & tpv)" );
	nstep   = arg.gi ( "-nstep", nstep, "Number of steps to compute" );
	// With the defaults, a delta of 0.001 over 100 steps traces 0.1 time units.
	delta   = arg.gf ( "-delta", delta,
			   "Delta time (Total_Time = delta * nstep)" );
	nskip   = arg.gi ( "-nskip", nskip, "Number of skip steps for output" );
	minVelo = arg.gf ( "-minvelo", minVelo,
			   "Particle dies when speed becomes below this" );
    }
}
