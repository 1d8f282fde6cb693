/*
 * Converts each MUS mesh file named on the command line into a big-endian binary file, or into
 * `.bin` next to the input when no output file is set. The binary layout is the node count, then
 * x, y and z floats for each node, then the element count, then each element's node indices as
 * ints. Element rows carry no length, so a reader must know the nodes per element.
 */
package agc.prepost.ascbin;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import std.basic.CommandLineAppli;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Mus;

public class MusToBin extends CommandLineAppli
{
public 
MusToBin ( String argv[] )
{
   String files[] = argproc( argv, 1, -1 );
   if ( files == null || files.length == 0 ) usage();
   // A single output name for several inputs would make each conversion overwrite the last one, so
   // this combination is rejected.
   if ( outFile != null && files.length > 1 ) usage();

   try {
	for ( int k=0; k<files.length; k++ ){
	   Msg.infoln( files[k] );
	   if ( outFile == null )
	   	doProc( files[k], 
			files[k] + ".bin"
		);
	   else	doProc( files[k], outFile );
        }
	// Exit code 0 is reached only if every file converted; the first `IOException` stops the loop
	// and exits with 2.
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
   // --- save file in binary format
   DataOutputStream out 
	= new DataOutputStream(
		new BufferedOutputStream(new FileOutputStream( reff ))
	  );

   out.writeInt( mus.nnd );
   for ( int i=0; i<mus.nnd; i++ ){
	out.writeFloat( mus.nd[i].x );
	out.writeFloat( mus.nd[i].y );
	out.writeFloat( mus.nd[i].z );
   }

   out.writeInt( mus.nelm );
   // Indices are written exactly as stored, and each row's length comes from the array itself.
   for ( int i=0; i<mus.nelm; i++ )
	for ( int j=0; j<mus.elm[i].length; j++ )
	   out.writeInt( mus.elm[i][j] );
   out.close();

}

////////////////////////////////////////////////////////////////////////

public static void
main ( String argv[] )
{
    new MusToBin( argv );
}
}
