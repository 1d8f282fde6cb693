/*
 * Copies one length-framed record of floats from a big-endian input to a Fortran-style output
 * stream, little-endian by default. Along the way it warns about odd values and a mismatched
 * closing marker.
 */
package agc.geoms.vf;

import java.io.DataInputStream;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.io.Fopen;
import std.io.FortDataOutputStream;

public class AreaDataConverter {
	
	static	boolean	littleEndian = true;

	public static void main( String[] args )throws IOException {
		Cmdline cmdl = new Cmdline( args );
		String outFn = cmdl.gout( "converted.out" );
		String inFn = cmdl.gs( "visibility.out" );
		cmdl.check();
		(new AreaDataConverter()).convert( inFn, outFn );
	}

	public void convert( String inFn, String outFn ) throws IOException {
		DataInputStream inputS =
			new DataInputStream( (new Fopen( inFn, "r" )).in() );
		FortDataOutputStream outputS =
			new FortDataOutputStream((new Fopen( outFn, "w" )).out(),
										littleEndian);

		convBody( inputS, outputS );

		inputS.close();
		outputS.close();
	}

	void convBody( DataInputStream inputS, FortDataOutputStream outputS )throws IOException{

		int sol = inputS.readInt();
		outputS.writeSOL( sol );
		// The leading marker is a byte count, so 400 means 100 floats.
		int nval = sol/4;

		for( int count = 0; count < nval; ++count ){
			if( count%100000 == 0 ){
				D.b( ""+count+" " );
			}
			float v = inputS.readFloat();
			outputS.writeFloat( v );
			// Values below 0 or above 100000 are still written; only a warning is logged.
			if( v < 0 || v > 100000.0f ){
				D.b( "count="+count+ " Warning: inadequate fval:"+v);
			}
		}

		int eol = inputS.readInt();
		outputS.writeEOL();
		// The trailing marker is read only for this check; writeEOL writes its own.
		if( sol != eol ) D.b( "Warning: last EOL is not match SOL !" );
	}
}
