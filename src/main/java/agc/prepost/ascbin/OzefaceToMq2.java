/*
 * Reads an ozeface text file and streams every vertex as an "x y z" line into a `topnd | pndtoface
 * | ndmrg` shell pipeline. The pipeline builds faces, merges nearby nodes and writes the `.mq2`
 * result. The input holds a face count, then four vertex records per face, and each record has
 * three leading words that are skipped. The pipeline's diagnostics go to `errFile`, and `-eps`
 * sets the merge distance passed to `ndmrg`.
 */
package agc.prepost.ascbin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import std.basic.CommandLineAppli;
import std.basic.Msg;
import std.io.TextInputStream;

public class OzefaceToMq2 extends CommandLineAppli
{
/**
 * Default node-merge tolerance handed to `ndmrg`, replaced by the `-eps` option.
 */
float mergeDistance = 1.0e-4f;

public 
OzefaceToMq2 ( String argv[] )
{
   String files[] = argproc( argv, 1, -1 );
   if ( outFile != null && files.length > 1 ) usage();

   try {
	for ( int k=0; k<files.length; k++ ){
	   Msg.infoln( files[k] );
	   if ( outFile == null )
	   	doProc( files[k], files[k] + ".mq2" );
	   else	doProc( files[k], outFile );
        }
	exit(0);
   } catch ( IOException e ) { msg(e); exit(2); }
}

void
doProc ( String ifn, String ofn ) throws IOException
{
   File reff = new File( ifn );
   TextInputStream in = new TextInputStream( reff );

   // The output file name and merge distance are spliced into the command text, and `>&` sends
   // both stdout and stderr of the last stage to `errFile`.
   OutputStream pipe = popen( "topnd - -o - " +
	"| pndtoface - -o - " +
	"| ndmrg - -eps " + mergeDistance + " -o " + ofn + " >& " + errFile
   );
   PrintStream out = new PrintStream( pipe );

   doRead( in, out );
   in.close();
   // Closing the stream ends the pipeline's input, so the first stage sees end of data.
   out.close();
}

void
doRead ( TextInputStream in, PrintStream out ) throws IOException
{
   int nelm = in.readInt();
   Msg.infoln( nelm + " faces" );

   // Four vertex records per face, so 10 faces means 40 records; a progress dot appears after
   // every 250 records.
   for ( int i=0; i<nelm*4; i++ ){
	if ( i % 250 == 249 ) Msg.info( "." );
	in.skipWord();  // tmp1
	in.skipWord();  // tmp2
	in.skipWord();  // isol

	float x = in.readFloat();
	float y = in.readFloat();
	float z = in.readFloat();

	out.println( "" + x + " " + y + " " + z );
   }
   Msg.infoln( "done." );
}

////////////////////////////////////////////////////////////////////////

public static void
main ( String argv[] )
{
    new OzefaceToMq2( argv );
}

public boolean
procArg ( String opt, String obj )
{
   // For example "-eps 0.01" sets 0.01f; every other option is handled by the superclass.
   if ( opt.equals("-eps") ){
	mergeDistance = Float.valueOf( obj ).floatValue();
	return true;
   }else return super.procArg( opt, obj );
}
}
