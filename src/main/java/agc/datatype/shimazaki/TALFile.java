/*
 * Reads a binary quadrilateral shell mesh of Fortran-style, length-framed records together with
 * its per-step data: one float per step in TD and one value per node per step in nodeValues.
 * loadFile reads the header, nodes, elements and steps in that order, and the header counts size
 * everything read after it. Geometry leaves through getAGS and getMus as a new AMq2 copy of nd and
 * elm. Step data leaves through getters that depend on currentStep and share one scratch array,
 * valueBuf, so each call can overwrite the array an earlier call returned.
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

public class TALFile implements StdGeomFile{

    protected double reft, dtemp, refl, reftm, conr, pe;
    /**
     * Header counts: initr steps, nn nodes and ne elements; imne1 and imee1 are only stored and
     * logged.
     */
    protected int    initr,nn,ne,imne1,imee1;
    /**
     * Subtracted from every node and element number read, turning one-based file numbering into
     * zero-based slots.
     */
    protected int indexBase = 1;
    
    public static final int QUAD_SHELL = 4;
    protected int cellType = QUAD_SHELL;
    protected FloatVector nd = new FloatVector();
    protected IntVector  elm = new IntVector();
    protected String pathname;
    protected float default_z = 0;

    protected float[]  TD;		// [initr]
    protected float[]  nodeValues; // [initr*nn]
    
    public TALFile() {
	super();
    }
    
    public TALFile(String fname) throws java.io.IOException {
	loadFile(fname);
    }

    public void loadFile ( String pathname )
	throws java.io.IOException{
	Fopen fp = new Fopen(pathname,"r");
	this.pathname = fp.getPath();
	loadFile( fp );
	fp.close();
    }

    public void loadFile ( java.net.URL url )
       throws java.io.IOException{
	Fopen fp = new Fopen(url,"r");
	this.pathname = fp.getPath();
	loadFile( fp );
	fp.close();
    }
    
    protected void loadFile ( Fopen fp )
	throws java.io.IOException{
	nd.removeAllElements();
	elm.removeAllElements();
	FortDataInputStream in = 
	    new FortDataInputStream(new DataInputStream(fp.in()),48);
	D.b("Reading header ..");
	readHeader( in );
	D.b("Reading nodes ..");
	readNodes( in );
	D.b("Reading elements ..");
	readElems( in );
	D.b("Reading temperature data ..");
	readTemps( in );
	D.b("done!");
    }
    
    public static void main ( String[] argv ) 
	throws java.io.IOException{
	TALFile talFile = new TALFile();
	// Parses the file named by the first argument; only the debug trace and any IOException show.
	talFile.loadFile( argv[0] );
    }

    protected void readElems ( FortDataInputStream in ) 
	throws java.io.IOException{
	final int nnode = 4;
	for( int j=0; j<ne; j++ ) {
	    // Five 4-byte ints, 20 bytes: the element number and then its four node numbers, all made
	    // zero-based.
	    in.readSOL(20);
	    int k = in.readInt()-indexBase;
	    int n1 = in.readInt()-indexBase;
	    int n2 = in.readInt()-indexBase;
	    int n3 = in.readInt()-indexBase;
	    int n4 = in.readInt()-indexBase;
	    // Records may arrive in any order; the check keeps k*4+3 inside the ne*4 slots, and a
	    // repeated number overwrites the earlier element.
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
	throws java.io.IOException{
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
	D.b("initr="+initr);
	in.readEOL();
	if( initr<0 )
	    throw new java.io.IOException("Invalid step count: "+initr);

	in.readSOL(12);
	nn = in.readInt();
	ne = in.readInt();
	in.readInt();
	in.readEOL();
	D.b("nn="+nn+" ne="+ne);
	// These limits keep k*3+2 and k*4+3 within int range for any accepted index.
	if( nn<0 || nn>Integer.MAX_VALUE/3 || ne<0 || ne>Integer.MAX_VALUE/4 )
	    throw new java.io.IOException("Invalid node/element count: nn="+nn+" ne="+ne);
	// The long product guards the initr*nn allocation in readTemps; initr=100000 with nn=30000
	// gives 3e9, above the int range, so it is rejected.
	if( (long)initr*nn > Integer.MAX_VALUE )
	    throw new java.io.IOException("Invalid step/node count: initr="+initr+" nn="+nn);

	in.readSOL(12);
	imne1 = in.readInt();
	imee1 = in.readInt();
	in.readInt();
	in.readEOL();
	D.b("imne1="+imne1+" imee1="+imee1);
	
    }
    
    protected void readNodes ( FortDataInputStream in )
	throws java.io.IOException{
	for( int i=0; i<nn; i++ ) {
	    // One int node number plus two doubles x and y, 20 bytes; z is set to default_z for every
	    // node.
	    in.readSOL(20);
	    int k = in.readInt()-indexBase;
	    float x = (float)in.readDouble();
	    float y = (float)in.readDouble();
	    if( k<0 || k>=nn )
		throw new java.io.IOException("Node index out of range: "+(k+indexBase));
	    
	    setElementAt( nd, x, k*3+0);
	    setElementAt( nd, y, k*3+1);
	    setElementAt( nd, default_z, k*3+2);

	    in.readEOL();
	}
    }
    
    protected void readTemps ( FortDataInputStream in )
	throws java.io.IOException{
	int Nstep = initr;
	// The arrays are created only while still null, with lengths initr and initr*nn taken from the
	// header read just before.
	if( TD==null) {
	    TD = new float[Nstep];
	}
	if( nodeValues==null ) {
	    nodeValues = new float[Nstep*nn];
	}
	for( int i=0; i<Nstep; i++ ) {
	    // Step record: two ints that are skipped and one double stored in TD[i], which
	    // getHistoryTimeValues returns.
	    in.readSOL(16);
	    in.readInt();
	    in.readInt();
	    double d = in.readDouble();
	    in.readEOL();
	    TD[i] = (float)d;
	    for( int j=0; j<nn; j++ ) {
		in.readSOL(8);
		double c = in.readDouble();
		in.readEOL();
		// Step-major layout: node j of step i sits at i*nn+j, so nn=100, i=2, j=5 gives 205; each
		// raw c is stored as 400+100*c, so c=1.5 becomes 550.
		nodeValues[i*nn+j] = 400 + 100 * (float)c;
	    }
	}
    }

    public void saveFile(java.lang.String parm1) 
	throws java.io.IOException{
	throw new RuntimeException("Unimplemented method:");
    }

    /**
     * Pads with -1 up to index i, then appends or overwrites; on an empty vector, i=2 yields -1,
     * -1, v.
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

    public AMus getAGS() {
	switch( cellType ) {
	case QUAD_SHELL:
	    AMq2 geom = new AMq2();
	    // Counts come from vector sizes: 12 floats make 4 nodes, and 8 ints make 2 elements of
	    // getNVert vertices each.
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

    // Access to the temperature history; the returned buffer is reused
    public float[]  getCurrentNodeValues() {
	// Copies the nn values of step currentStep, which must lie in 0..initr-1. The buffer is
	// replaced only when its length differs from nn, so an array returned earlier by any of the
	// three getters may be overwritten.
	if( valueBuf==null || valueBuf.length!=nn ) valueBuf = new float[nn];
	for( int i=0; i<nn; i++ ) {
	    valueBuf[i] = nodeValues[nn*currentStep+i];
	}
	return valueBuf;
    }
    /**
     * Gathers one node's value at every step with stride nn, so node must lie in 0..nn-1; when
     * initr equals nn this reuses the array getCurrentNodeValues returned.
     */
    public float[] getHistoryNodeValues(int node) {
	if( valueBuf==null || valueBuf.length!=initr ) valueBuf = new float[initr];
	for( int i=0; i<initr; i++ ) {
	    valueBuf[i] = nodeValues[nn*i+node];
	}
	return valueBuf;
    }
    public float[] getHistoryTimeValues() {
	// Copies TD into the shared valueBuf, under the same length-based reuse as the other getters.
	if( valueBuf==null || valueBuf.length!=initr ) valueBuf = new float[initr];
	for( int i=0; i<initr; i++ ) {
	    valueBuf[i] = TD[i];
	}
	return valueBuf;
    }
    public int getStepCount() {
	return initr;
    }
    /**
     * Step read by getCurrentNodeValues; it starts at 0 and is set by the control panel.
     */
    protected int currentStep;
    public void setCurrentStep(int step) {
	currentStep = step;
    }

    /**
     * Scratch array shared by the three value getters.
     */
    float[] valueBuf;

}
