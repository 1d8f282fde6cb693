/*
 * Reads a binary quadrilateral shell mesh built from Fortran-style, length-framed records and
 * exposes it as geometry. loadFile clears the node and element vectors, then reads the header,
 * nodes, elements and trailing step records in that order. The order matters because the header
 * sets the counts nn, ne and initr that bound every later loop. Nodes go into nd as x, y,
 * default_z triples and elements into elm as four node indices each, both made zero-based by
 * subtracting indexBase. getAGS copies these vectors into a new AMq2, and getMus converts that
 * into a Mus tagged with the loaded path.
 */
package agc.datatype.shimazaki;

import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMus;

import java.io.DataInputStream;

import std.basic.D;
import std.basic.FloatVector;
import std.basic.IntVector;
import std.geo.AGSXchg;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;
import std.io.FortDataInputStream;

public class BinMeshFile implements StdGeomFile{

    /**
     * Header values filled by readHeader; this class only stores and logs them.
     */
    protected double reft, dtemp, refl, reftm, conr, pe;
    /**
     * Header counts: initr steps of trailing records, nn nodes and ne elements; imne1 and imee1
     * are only stored and logged.
     */
    protected int    initr,nn,ne,imne1,imee1;
    /**
     * Subtracted from every node and element number read, so a file that numbers from 1 fills
     * array slots from 0.
     */
    protected int indexBase = 1;
    
    public static final int QUAD_SHELL = 4;
    protected int cellType = QUAD_SHELL;
    /**
     * Flat node coordinates, three floats per node starting at k*3.
     */
    protected FloatVector nd = new FloatVector();
    /**
     * Flat connectivity, four zero-based node indices per element starting at k*4.
     */
    protected IntVector  elm = new IntVector();
    protected String pathname;
    protected float default_z = 0;

    public BinMeshFile() {
	super();
    }
    
    public BinMeshFile(String fname) throws java.io.IOException {
	loadFile(fname);
    }

    public AMus getAGS() {
	switch( cellType ) {
	case QUAD_SHELL:
	    AMq2 geom = new AMq2();
	    // Counts come from vector sizes, so 12 floats give 4 nodes; any slot the file skipped
	    // still holds the -1 filler from setElementAt.
	    geom.nnd = nd.size()/3;
	    geom.nd = new float[nd.size()];
	    geom.nelm = elm.size()/geom.getNVert();
	    geom.elm = new int[elm.size()];
	    nd.copyInto( geom.nd );
	    elm.copyInto( geom.elm );
	    return geom;
	default:
	    throw new NumberFormatException("Unsupported cell type :"+cellType);
	}
    }

    public Mus getMus() {
	Mus mus = (Mus)AGSXchg.fromAGS(getAGS());
	mus.pathname = pathname;
	return mus;
    }


    public void loadFile ( String pathname )
	throws java.io.IOException {
	Fopen fp = new Fopen(pathname,"r");
	this.pathname = fp.getPath();
	loadFile( fp );
	fp.close();
    }
    
    public void loadFile ( java.net.URL url )
	throws java.io.IOException {
	Fopen fp = new Fopen(url,"r");
	this.pathname = fp.getPath();
	loadFile( fp );
	fp.close();
    }
    
    protected void loadFile ( Fopen fp )
	throws java.io.IOException {
	nd.removeAllElements();
	elm.removeAllElements();
	FortDataInputStream in = 
	    new FortDataInputStream(new DataInputStream(fp.in()),48);
	D.b("Reading header ..");
	readHeader( (FortDataInputStream)in );
	D.b("Reading nodes ..");
	readNodes( (FortDataInputStream) in );
	D.b("Reading elements ..");
	readElems( (FortDataInputStream) in );
	D.b("Reading temperature data ..");
	readTemps( (FortDataInputStream) in );
	D.b("done!");
    }
    
    /**
     * Parses the file named by the first argument and discards the result, so only the debug trace
     * and any IOException show.
     */
    public static void main ( String[] argv ) 
	throws java.io.IOException {
	new BinMeshFile( argv[0] );
    }

    protected void readElems ( FortDataInputStream in ) 
	throws java.io.IOException {
	final int nnode = 4;
	for( int j=0; j<ne; j++ ) {
	    // Each record holds five 4-byte ints, the element number and its four node numbers, which
	    // matches the 20 bytes given to readSOL.
	    in.readSOL(20);
	    int k = in.readInt()-indexBase;
	    int n1 = in.readInt()-indexBase;
	    int n2 = in.readInt()-indexBase;
	    int n3 = in.readInt()-indexBase;
	    int n4 = in.readInt()-indexBase;
	    // Element records may arrive in any order; this check keeps k*4+3 within the ne*4 slots,
	    // and a repeated number overwrites the earlier element.
	    if( k<0 || k>=ne )
		throw new java.io.IOException("Element index out of range: "+(k+indexBase));
	    setElementAt( elm, n1, k*nnode+0);
	    setElementAt( elm, n2, k*nnode+1);
	    setElementAt( elm, n3, k*nnode+2);
	    setElementAt( elm, n4, k*nnode+3);
	    in.readEOL();
	}
    }
    
    protected void readHeader( FortDataInputStream  in )   
	throws java.io.IOException {
	// Six 8-byte doubles make the 48-byte first record.
	in.readSOL(48);
	reft = in.readDouble();
	dtemp = in.readDouble();
	refl = in.readDouble();
	reftm   = in.readDouble();
	conr = in.readDouble();
	pe = in.readDouble();
	in.readEOL();
	D.b("reft="+reft+" dtemp="+dtemp+" refl="+refl
		+" reftm="+reftm+" conr="+conr
		+" pe="+pe);

	in.readSOL(4);
	initr = in.readInt();
	in.readEOL();
	if( initr<0 )
	    throw new java.io.IOException("Invalid step count: "+initr);

	// Three ints: node count, element count and a third value that is read and dropped.
	in.readSOL(12);
	nn = in.readInt();
	ne = in.readInt();
	in.readInt();
	in.readEOL();
	D.b("nn="+nn+" ne="+ne);
	// Limiting nn to MAX_VALUE/3 and ne to MAX_VALUE/4 keeps the slot indices k*3+2 and k*4+3 from
	// overflowing int; negative counts are rejected as well.
	if( nn<0 || nn>Integer.MAX_VALUE/3 || ne<0 || ne>Integer.MAX_VALUE/4 )
	    throw new java.io.IOException("Invalid node/element count: nn="+nn+" ne="+ne);

	in.readSOL(12);
	imne1 = in.readInt();
	imee1 = in.readInt();
	in.readInt();
	in.readEOL();
	D.b("imne1="+imne1+" imee1="+imee1);
	
    }
    
    protected void readNodes ( FortDataInputStream in )
	throws java.io.IOException {
	for( int j=0; j<nn; j++ ) {
	    // One int node number plus two doubles, 4+8+8 = 20 bytes; the coordinates are narrowed to
	    // float.
	    in.readSOL(20);
	    int k = in.readInt()-indexBase;
	    float x = (float)in.readDouble();
	    float y = (float)in.readDouble();
	    if( k<0 || k>=nn )
		throw new java.io.IOException("Node index out of range: "+(k+indexBase));
	    
	    setElementAt( nd, x, k*3+0);
	    setElementAt( nd, y, k*3+1);
	    // The file gives only x and y, so every node gets default_z as its third coordinate.
	    setElementAt( nd, default_z, k*3+2);

	    in.readEOL();
	}
    }
    
    // temperature records are read only to skip them
    protected void readTemps ( FortDataInputStream in )
	throws java.io.IOException {
	// Each step is one 16-byte record of two ints and a double, followed by nn one-double records,
	// so initr*(nn+1) records are consumed.
	for( int i=0; i<initr; i++ ) {
	    in.readSOL(16);
	    in.readInt(); in.readInt();
	    in.readDouble();
	    in.readEOL();
	    for( int j=0; j<nn; j++ ) {
		in.readSOL(8);
		in.readDouble();
		in.readEOL();
	    }
	}
    }
    
    public void saveFile(java.lang.String parm1) throws java.io.IOException {
	throw new RuntimeException("Unimplemented method:");
    }

    /**
     * Writes v at index i, padding with -1 up to i first so writes may arrive out of order; on an
     * empty vector, i=2 appends -1, -1 and then v, while an i below size overwrites in place.
     */
    static void setElementAt(FloatVector vec, float v, int i){
	while( vec.size()<i) {
	    vec.addElement(-1);
	}
	if( vec.size()==i) 
	    vec.addElement(v);
	else
	    vec.setElementAt(v,i);
    }

    static void setElementAt(IntVector vec, int v, int i){
	while( vec.size()<i) {
	    vec.addElement(-1);
	}
	if( vec.size()==i) 
	    vec.addElement(v);
	else
	    vec.setElementAt(v,i);
    }
    
    public void setGeo(std.geo.Mus parm1) {
	throw new RuntimeException("Unimplemented method:");
    }
}
