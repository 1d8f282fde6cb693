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
 * Converts a Surf file to ozeface format, writing plain coordinates per face vertex.
 */
public class SurfToOzeface {

static String outfile;
static String origSuffix = ".mt2";
static String newSuffix = ".ozeface";
static String ds[] = {
""
};
static String ver = "1.0(97/6)";

/** Constructor */
public 
SurfToOzeface ( )
{
}

/**  Convert a Surf file to ozeface format: the number of faces,
 *   then the coordinates of each face vertex, one per line.
 */
public void
doProc ( String ifn, String ofn ) throws IOException
{
   Surf surf = Geogroup.loadSurf( ifn );

   Msg.infoln( "Saveing " + ofn );
   PrintStream out = new PrintStream(
        new BufferedOutputStream( new FileOutputStream( ofn ) )
   );
   out.println( String.valueOf( surf.nelm ) );
   for ( int i=0; i<surf.nelm; i++ ){
	for (int j=0; j<surf.elm[i].length; j++ ){
	   // Nodes shared by several faces are written once for each face that uses them.
	   Vector3 p = surf.nd[surf.elm[i][j]];
	   out.println( p.x + " " + p.y + " " + p.z );
        }
   }
   out.close();
}


/** Main function  */
public static void
main ( String argv[] )
{
    Cmdline cl = new Cmdline ( "SurfToOzeface", argv, ds, ver );
    procOptions( cl );
    String files[] = cl.getArgs( "filename..",0,99 ); // argument given
    cl.check(); //check arguments if all options are valid

    SurfToOzeface oui = new SurfToOzeface();
    for ( int i=0; i<files.length; i++ ){
	String ofn = Filename.getOutputName( files[i],
		origSuffix, newSuffix, outfile, i, files.length );
   	// Errors are reported per file so the remaining inputs are still converted.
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
