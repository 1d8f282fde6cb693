package agc.prepost.ascbin;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.io.PrintStream;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Ary;
import std.io.Filename;

/**
 * Reads an Oze-CNT file of face count then one pol/layer pair per line and saves it as an ARY.
 */
public class OzecntToAry {

/** Print stream for msg.
 */
static PrintStream out;
static String outfile;
static String ds[] = {
"Read Oze-CNT file and convert to UDS ARY(idx & seg)",
"Data format:",
"   <Num of faces>",
"    <Pol No> <Layer No>",
"      .....",
""
};
static String ver = "1.0(97/6)";

/** Constructor */
public 
OzecntToAry ( )
{
}

/**  Read an Oze-CNT file and save its idx and seg values as ARY to outfile.
 * @exception IOException
 */
public void
doProc ( String fn ) throws IOException
{
   LineNumberInputStream in_ = new LineNumberInputStream(new FileInputStream( fn ));
   DataInputStream in = new DataInputStream( in_ );
   String token = "<First line>";

   try {
	   Ary uds = new Ary();
	   int idxSeg[] = new int[2];

	   // The first line is the face count; it sizes both idx and seg arrays.
	   uds.nnd = Str.parseInt( in.readLine() );
	   uds.vn.idx = new int[uds.nnd];
	   uds.vn.seg = new int[uds.nnd];
	   for ( int i=0; i<uds.nnd; i++ ){
		// Only the first two numbers of each line are kept, as idx and seg.
		Str.parseInts( idxSeg, in.readLine() );
		uds.vn.idx[i] = idxSeg[0]; uds.vn.seg[i] = idxSeg[1];
	   }
	   in.close();
	   uds.save( new File( outfile ) );

   } catch ( NumberFormatException e ) {
	// Parse errors are rethrown as IOException carrying the file name and current line number.
	throw new IOException( fn + "(line " + in_.getLineNumber() + ") "
				+ e.getMessage() );
   }

}


/** Main function  */
public static void
main ( String argv[] )
{
    Cmdline cl = new Cmdline ( "OzecntToAry", argv, ds, ver );
    procOptions( cl );
    String fn = cl.gs( "filename" ); // argument given
    cl.check(); //check arguments if all options are valid
    OzecntToAry oui = new OzecntToAry();
    try {
	// Without -o, the output is the input basename with suffix .ary.
	if ( outfile == null )
	   outfile = Filename.getBasename( fn ) + ".ary";
	oui.doProc( fn );
    } catch ( IOException e ) { Msg.err( e ); }
}

/** Process the command line options */
static void
procOptions ( Cmdline cl )
{
    outfile = cl.gout( outfile );
} 
}
