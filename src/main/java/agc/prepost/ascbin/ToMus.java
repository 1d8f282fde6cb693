/*
 * Builds a mesh of the type chosen with `-type` (MT2, MQ2, MH3 or EDG) from a plain ascii file.
 * The file holds a node count, coordinate lines, an element count and node-index lines.
 * `procOptions` must run first, since it fills the static `suffix`, `nvert`, `mesh` and `numBase`
 * that reading and saving depend on. `readNd` must come before `readElm` because both consume the
 * same reader in sequence. Output is the input's basename plus the type suffix unless `-o` is
 * given.
 */
package agc.prepost.ascbin;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.io.Filename;

public class ToMus {

/** Print stream for msg.
 */
static PrintStream out;
static String outfile;
static int nvert;
static String suffix;
static Mus mesh;
/**
 * Subtracted from every element index, so with `-base 1` a line "1 2 3" becomes nodes 0, 1 and 2.
 */
static int numBase = 0; // 0 or 1
static String ds[] = {
"Generate MUS from simple ascii mesh file",
"File format",
"  <Num Nodes>",
"     <X> <Y> <Z>",
"  <Num Elements>",
"     <n0> <n1> <n2> ... <nn>",
""
};

static String ver = "1.0(97/6)";

/** Constructor */
public 
ToMus ( )
{
}


/**  Read an ascii mesh file and save it as the selected mesh type.
 */
public void
doProc ( String ifn, String ofn ) throws IOException
{
   LineNumberReader in = new LineNumberReader( 
	new FileReader( ifn )
   );
   String token = "<First line>";
   Vector vv = new Vector();

   try {
	   Vector3 nd[] = readNd( in );
	   int elm[][] = readElm( in );
	   in.close();
	   // Counts are taken from the array lengths, so the element count line only sizes the array.
	   save( nd.length, nd, elm.length, elm, ofn );

   } catch ( Exception e ) {
	e.printStackTrace();
	throw new IOException( ifn + "(line " + in.getLineNumber() + ") "
				+ e.getMessage() );
   }

}


/** Main function  */
public static void
main ( String argv[] )
{
    Cmdline cl = new Cmdline ( "java ToMus", argv, ds, ver );
    procOptions( cl );
    String files[] = cl.getArgs( "Ascii-Mesh",999 ); // argument given
    cl.check(); //check arguments if all options are valid

    ToMus oui = new ToMus();
    try {
	for ( int i=0; i<files.length; i++ ){
	   // With `-o` given, that one name is used for every input file.
	   String ofn = (outfile==null )? Filename.getBasename(files[i])+suffix : outfile;
	   oui.doProc( files[i], ofn );
    	}
    } catch ( IOException e ) { Msg.err( e ); }
}

/**
 * Each recognised type sets the suffix, the exact number of indices read per element and an empty
 * mesh object. A missing or unknown type is passed to `cl.setError` instead.
 */
static void
parseType ( String type, Cmdline cl )
{
   // Parse field type
    if ( type == null )
	cl.setError( "Please specify -type <Mesh Type> option\n" +
		"  Ex. -type mt2 , -type mh3 .." );
    else if ( type.equalsIgnoreCase( "MT2" ) ) {
	suffix = ".mt2"; nvert=3; mesh = new Mt2();
    } else if ( type.equalsIgnoreCase( "MQ2" ) ) {
	suffix = ".mq2"; nvert=4; mesh = new Mq2();
    } else if ( type.equalsIgnoreCase( "MH3" ) ) {
	suffix = ".mh3"; nvert=8; mesh = new Mh3();
    } else if ( type.equalsIgnoreCase( "EDG" ) ) {
	suffix = ".edg"; nvert=2; mesh = new Edg();
    } else {
	cl.setError( "Type " + type + " is not supported!" );
    }
}

/** Process the command line options */
static void
procOptions ( Cmdline cl )
{
   outfile = cl.gout( outfile );
   numBase = cl.gi( "-base", numBase, "Base number of the node index" );

   // Parse field type
    String type = cl.gs( "-type", null, "Mesh type (Eq mt2 mh3 mq2 edg .. )" );

   // Runs after `-o` and `-base` are read, so the type is resolved once for all inputs.
   parseType( type, cl );
   
} 

//////////////////////////////////////////////////////////////////////////

/* 
Format of the ascii mesh file
   <Num Nodes> 
   <X> <Y> <Z>
    ..... --<Num Nodes>--
   <Num Elem>
   <Nodes>
    ..... --<Num Elem>--

*/

public int[][]
readElm ( LineNumberReader in ) throws IOException
{
   int numElm = Str.parseInt(in.readLine());
   int elm[][] = new int[numElm][];

   for ( int i=0; i<numElm; i++ ){
	String wd[] = Str.toArray( in.readLine(), " ,\t\n:/" );
	elm[i] = new int[nvert];
	// Only the first `nvert` words are used, and any extra words on the line are ignored.
	for ( int j=0; j<nvert; j++ ){
	   elm[i][j] = Str.parseInt( wd[j], nvert );
	   if ( numBase != 0 ) elm[i][j] -= numBase;
	   // The error shows the id as written in the file, so 0 under base 1 is reported as 0.
	   if ( elm[i][j] < 0 ){
		throw new IOException("Elem " + i + " Vert " + j + " bad node id "
			 + (elm[i][j]+numBase)
		);
	   }
	}
   }
   return elm;
}

public Vector3 []
readNd ( LineNumberReader in ) throws IOException
{
   int numNd = Str.parseInt( in.readLine() );
   Vector3 nd[] = new Vector3[numNd];
   float x[] = new float[3];

   for ( int i=0; i<numNd; i++ ){
	// The same three-float buffer is refilled for every node line.
	Str.parseFloats( x, in.readLine() );
	nd[i] = new Vector3( x );
   }
   return nd;
}

void
save ( int nnd, Vector3 nd[], int nelm, int elm[][], String fnm ) throws IOException
{
   // The single shared mesh instance is refilled for each input before it is saved.
   mesh.nd = nd; mesh.nnd = nnd;
   mesh.elm = elm; mesh.nelm = nelm;
   mesh.save( fnm );
}
}
