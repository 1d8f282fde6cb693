/*
 * Batch driver that sorts command-line file names by extension into one mesh, start-point files
 * and value files. It then traces every pair of value file and point file over the shared mesh,
 * writing each run to its own file.
 */
package agc.prepost.hpart;

import agc.geofile.Geofile;

import java.io.IOException;
import java.util.Vector;

import std.basic.Msg;
import std.geo.Mh3;

public class PartControler{
    public static void main( String[] args ){
	Vector vDatfile = new Vector();
	Vector vPndfile = new Vector();
	String fnmesh = null;

	for( int i=0; i< args.length; i++ ){
	    String fn = args[i];
	    Msg.infoln( "name=" + fn );

	    // .dat files count as point files, and any name matching no extension is taken as a value
	    // file. If several mesh names are given, the last one wins.
	    if( fn.endsWith( ".dat" ) || fn.endsWith( ".pnd" ) ||
		fn.endsWith( ".rpnd" ) )
		vPndfile.addElement( fn );
	    else
	    if( fn.endsWith(".mh3") || fn.endsWith( ".marc" ) )
		fnmesh = fn;
	    else
		vDatfile.addElement( fn );
	}

	String[] fn_val = new String[ vDatfile.size() ];
	vDatfile.copyInto( fn_val );

	String[] fn_pnd = new String[ vPndfile.size() ];
	vPndfile.copyInto( fn_pnd );

	try{
	    start( fnmesh, fn_val, fn_pnd );
	}catch(IOException e){
	    Msg.err(e);
	}
    }

    static void start( String fnmesh, String[] fn_val, String[] fn_pnd )
    throws IOException{
	PartTracer pt = new PartTracer();
	Mh3 mh = Geofile.loadMh3( fnmesh );

	// Total time is a third of the mesh's largest size, split over 100 steps: a size of 30 gives
	// 10 time units and a delta of 0.1.
	float totaltime = mh.getDimension().getMaxSize()/3;

	pt.nstep = 100;
	float d = totaltime / pt.nstep;
	
	pt.setMesh( mh );
	for( int i=0; i< fn_val.length; i++ ){
	    pt.setVal( Geofile.loadCFDAry( fn_val[i] ) );
	    for( int j=0; j < fn_pnd.length; j++ ){
		pt.setStartPoints( Geofile.loadPnd( fn_pnd[j] ) );
		// .rpnd start points are traced backward by negating the step.
		if( fn_pnd[j].endsWith( ".rpnd" ) )
		    pt.delta = -d;
		else
		    pt.delta = d;

		// Value file 0 with point file 2 is written to "0-2.txt".
		pt.startTracing( (new StringBuffer()).append(i).append( "-" ).append(j).append( ".txt" ).toString() );
		
	    }
	}
    }
}
