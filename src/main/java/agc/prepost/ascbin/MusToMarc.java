/*
 * Writes each MUS mesh as a MARC-style ASCII deck: a `CONNECTIVITY` block, then a `COORDINATE`
 * block. Integers use 8-column fields and coordinates use 10 columns with three decimals. Element
 * and node numbers are shifted from the mesh's 0-based indices to 1-based numbers. Output goes to
 * `<input>.asc` unless an output file is given, and that is allowed only with one input.
 */
package agc.prepost.ascbin;

import corejava.Format;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.CommandLineAppli;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Mus;

public class MusToMarc extends CommandLineAppli
{
// For Marc
int elemTypeNum = 7; // element type number
int dimNum = 3; // 3-D Problem


public 
MusToMarc ( String argv[] )
{
   String files[] = argproc( argv, 1, -1 );
   if ( files == null || files.length == 0 ) usage();
   if ( outFile != null && files.length > 1 ) usage();

   try {
	for ( int k=0; k<files.length; k++ ){
	   Msg.infoln( files[k] );
	   if ( outFile == null )
	   	doProc( files[k], 
			files[k] + ".asc"
		);
	   else	doProc( files[k], outFile );
        }
	exit(0);
   } catch ( IOException e ) { msg(e); exit(2); }
}

public String
commandLine()
{
   return "usage: mus2bin <MUS> ..";
}

void
doProc ( String ifn, String ofn ) throws IOException
{
   Mus mus = Geogroup.loadMus( new File( ifn ) );
   File reff = new File( ofn );
   // --- save file in Marc ascii format
   PrintStream out 
	= new PrintStream(
		new BufferedOutputStream(new FileOutputStream( reff ))
	  );
   out.println( "CONNECTIVITY" );
   // The header line of the connectivity block holds the element count alone.
   Format.print( out, "%8d\n", mus.nelm ); 
   for ( int i=0; i<mus.nelm; i++ ) {
	Format.print( out, "%8d", i + 1 ); // Unit number
	Format.print( out, "%8d", elemTypeNum ); // type number
	for ( int j=0; j<mus.elm[i].length; j++ )
	   Format.print( out, "%8d", mus.elm[i][j] + 1 );
	out.println();
   }

   out.println( "COORDINATE" );
   Format.print( out, "%8d", dimNum );
   Format.print( out, "%8d\n", mus.nnd );
   for ( int i=0; i<mus.nnd; i++ ){
	Format.print( out, "%8d", i + 1 ); // Unit number
	// `%10.3f` rounds to three decimals, so 1.23456 is written as "     1.235".
	Format.print( out, "%10.3f", mus.nd[i].x );
	Format.print( out, "%10.3f", mus.nd[i].y );
	Format.print( out, "%10.3f", mus.nd[i].z );
	out.println();
   }
   out.close();

}

////////////////////////////////////////////////////////////////////////

public static void
main ( String argv[] )
{
    new MusToMarc( argv );
}
}
