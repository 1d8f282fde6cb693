/*
 * Converts ascii line-segment files into EDG edge meshes. Each line holds either three numbers
 * (one endpoint, paired with the next line) or six numbers (both endpoints). Items may be
 * separated by space, tab, comma, colon or semicolon. Points are collected in read order and each
 * consecutive pair becomes one edge, so edge e joins nodes 2e and 2e+1. Parse errors become an
 * `IOException` naming the file and line, and output names map `.asc` to `.edg`.
 */
package agc.prepost.ascbin;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.io.PrintStream;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Mus;
import std.io.Filename;

public class ToEdg {

/** Print stream for msg.
 */
static PrintStream out;
static String outfile;
static int nvert;
static String suffix = ".edg";
static Mus mesh;
static String ds[] = {
"Generate EDG from simple ascii line file",
"File format 1",
"     <X> <Y> <Z> <X> <Y> <Z>",
"     <X> <Y> <Z> <X> <Y> <Z>",
"     <X> <Y> <Z> <X> <Y> <Z>",
"          .......",
"File format 2",
"     <X>,<Y>,<Z> <X>,<Y>,<Z>",
"     <X>,<Y>,<Z> <X>,<Y>,<Z>",
"     <X>,<Y>,<Z> <X>,<Y>,<Z>",
"          .......",
""
};

static String ver = "1.0(97/6)";

/** Constructor */
public 
ToEdg ( )
{
}


/**  Read an ascii line file and save it as EDG, each pair of points
 *   forming one edge.
 */
public void
doProc ( String ifn, String ofn ) throws IOException
{
   LineNumberInputStream in_ = new LineNumberInputStream(new FileInputStream( ifn ));
   DataInputStream in = new DataInputStream( in_ );
   String token = "<First line>";

   try {
	   Vector nd = new Vector();
	   String line;
	   // Lines are read until end of file, and each pass of the loop consumes one or two lines.
	   while ( (line = in.readLine()) != null ){
		String wd[] = Str.toArray( line, " \t,:;" );
		switch ( wd.length ){
			case 3:
				nd.addElement(  // n0
				   new Vector3( wd[0] + " " + wd[1] + " " + wd[2] )
				);
				// In the three-item form the next line is taken as the second endpoint; if the
				// file ends here, only one point is added.
				line = in.readLine();
				if ( line != null ) {
				wd = Str.toArray( line, " \t,:;",3 );
				nd.addElement(  // n1
				   new Vector3( wd[0] + " " + wd[1] + " " + wd[2] )
				);
				}
				break;
			case 6:
				nd.addElement(  // n0
				   new Vector3( wd[0] + " " + wd[1] + " " + wd[2] )
				);
				nd.addElement(  // n1
				   new Vector3( wd[3] + " " + wd[4] + " " + wd[5] )
				);
				break;
			default:
				// Any other item count aborts the whole file, and the catch below reports it with
				// the current line number.
				throw new NumberFormatException("Bad number of items" );
		}
	   }
	   Edg edg = new Edg();
	   edg.nnd = nd.size();
	   edg.nd = new Vector3[edg.nnd]; nd.copyInto( edg.nd );

	   // Integer division, so 7 points give 3 edges and the last point stays a node without an
	   // edge.
	   edg.nelm = edg.nnd / 2;
           edg.elm = new int[edg.nelm][2];
	   for ( int e=0; e<edg.nelm; e++ ) {
		edg.elm[e][0] = e*2;
		edg.elm[e][1] = e*2+1;
	   }
	   in.close();
	   edg.save( new File( ofn ) );

   } catch ( NumberFormatException e ) {
	throw new IOException( ifn + "(line " + in_.getLineNumber() + ") "
				+ e.getMessage() );
   }

}


/** Main function  */
public static void
main ( String argv[] )
{
    Cmdline cl = new Cmdline ( "Filename", argv, ds, ver );
    procOptions( cl );
    String files[] = cl.getArgs( "filename..",1,99 ); // argument given
    cl.check(); //check arguments if all options are valid

    ToEdg oui = new ToEdg();
    // The try surrounds the loop, so a failure in one file also skips every file after it.
    try {
	for ( int i=0; i<files.length; i++ ) 
	   oui.doProc( files[i], Filename.getOutputName(files[i],".asc",
		suffix,outfile,i,files.length
	   ) );
    } catch ( IOException e ) { Msg.err( e ); }
}

/** Process the command line options */
static void
procOptions ( Cmdline cl )
{
    outfile = cl.gout( outfile );
} 
}
