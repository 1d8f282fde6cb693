package agc.prepost.ascbin;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Surf;
import std.io.Filename;

/**
 * Converts a Surf file to facedata: the face count, then one line per face vertex.
 */
public class SurfToFacedata {

static String outfile;
static String origSuffix = ".mt2"; // input filename
static String newSuffix = ".facedata";  // extracted output filename
static String ds[] = {
""
};
static String ver = "1.0(97/6)";

/** Constructor */
public 
SurfToFacedata ( )
{
}

/**  Convert a Surf file to facedata format
 */
public void
doProc ( String ifn, String ofn ) throws IOException
{
   Surf surf = Geogroup.loadSurf( ifn );

   Msg.infoln( "Saveing " + ofn );
   PrintStream out = new PrintStream(
        new BufferedOutputStream( new FileOutputStream( ofn ) )
   );
   // Number of face
   out.println( String.valueOf( surf.nelm ) );
   for ( int i=0; i<surf.nelm; i++ ){
	// Vertex
	for (int j=0; j<surf.elm[i].length; j++ ){
	   Vector3 p = surf.nd[surf.elm[i][j]];
	   // Each vertex line is face number (1-based), two fixed 1 fields, then x y z.
	   out.println( String.valueOf( i+1 ) + " " +
		String.valueOf( 0+1 ) + " " + String.valueOf( 0+1 ) + " " +
		p.x + " " + p.y + " " + p.z
	   );
        }
   }
   out.close();
}


/** Main function  */
public static void
main ( String argv[] )
{
    Cmdline cl = new Cmdline ( "SurfToFacedata", argv, ds, ver );
    procOptions( cl );
    String files[] = cl.getArgs( "filename..",0,99 ); // argument given
    cl.check(); //check arguments if all options are valid

    SurfToFacedata oui = new SurfToFacedata();
    for ( int i=0; i<files.length; i++ ){
	// Output name is derived by replacing .mt2 with .facedata unless -o is given.
	String ofn = Filename.getOutputName( files[i],
		origSuffix, newSuffix, outfile, i, files.length );
   	// A failing file is reported and the loop goes on with the next one.
   	try { oui.doProc( files[i], ofn ); 
	} catch ( IOException e ) { Msg.err( e ); }
    } // for each file
}

/** Process the command line options */
static void
procOptions ( Cmdline cl )
{
    outfile = cl.gout( outfile );
} 
}
