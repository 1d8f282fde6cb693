package agc.geoms.mesh;

import java.io.IOException;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.IntVector;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.GeneralGeo;
import std.geo.Geogroup;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;
import std.geo.Values;

/**
 * This class sepalates inconvex elements.
 * Current implementation can not always make all element convex,
 * because in some case elements may be divided into more than 3 pieces.
 * 
 * The function of this class depends on elements normal vectors
 * of the input mesh.
 * (TODO : Note that all elements are not always projectable.
 *         (e.g. highly distored elements.)
 *         This program assumes all element is projectable,
 *         to solve this problem a robust method of normal calculation
 *         is to be introduced.)
 * 
 */
public class InconvexElemDivider {
    
    /** If true this do not allocate elements for unchanged element. */
    protected boolean recycleElems = false;
    
    /**
     * Executes the divide method.
     * If the input mesh is other than Surf, an IllegalArgumentException is thrown.
     */
    public Mus apply(final Mus mus){
	if (mus instanceof Surf){
	    Surf surf = (Surf)mus;
	    D.b("InconvexElemDivider : starts");
	    Surf s;
	    // Divide passes repeat until applySurf returns its input object, which it does only when
	    // no element was divided in that pass.
	    while(true){
		D.b("  .. Now try .. ");
		s = applySurf(surf);
		if (surf == s){
		    break;
		}else{
		    surf = s;
		}
	    }	
	    check(s);
	    D.b("InconvexElemDivider : done. "+s);
	    return s;
	}else{
	    throw new IllegalArgumentException("Corrently only Surf is supported: "+mus);
	}
    }
    
    protected Surf applySurf(final Surf in){
	Vector v = new Vector();
	// Normals stored on the mesh are preferred; otherwise they are computed, because the convexity
	// test needs a normal for every element.
	Vector3[] nrm = in.ve.nrm;
	if (nrm == null){
	    nrm = in.getElemNormal();
	}
	boolean[] convExt = null;
	int divideCount = 0;
	IntVector seg = null;
	if (in.ve.seg != null){
	    seg = new IntVector();
	}
	for (int i=0; i<in.nelm; i++){
	    int mat = -1;
	    if (in.ve.seg != null){
		mat = in.ve.seg[i];
	    }
	    int len = in.elm[i].length;
	    // The flag buffer only grows, so after a long element it may be longer than len and only
	    // the first len entries are meaningful.
	    if (convExt==null || convExt.length < len){
		convExt = new boolean[len];
	    }
	    // Triangles are never tested, since they are always convex.
	    if (len<4 || 
		judgeAllConvex(convExt, in.elm[i], len, nrm[i], in.nd)){
		// Save the original element
		int[] elm;
		// With recycleElems set, the output shares the input's element arrays, so later edits to
		// either mesh affect both.
		if (!recycleElems){
		    elm = new int[len];
		    for (int j=0; j<len; j++){
			elm[j] = in.elm[i][j];
		    }
		}else{
		    elm = in.elm[i];
		}
		v.addElement(elm);
		if (in.ve.seg != null){
		    seg.addElement(mat);
		}
	    }else{
		// Elem i has inconvex node.
		final int BRIDGE = 1;
		
		int head = -1;
		int tail = -1;
		int cCount = 0; // no of concave nodes.
		// After this loop tail is the last concave corner and head the one before it; with a
		// single concave corner head stays -1.
		for (int j=0; j<len; j++){
		    if (convExt[j] == false){
			head = tail;
			tail = j;
			cCount ++;
		    }
		}

		int handling = cCount;
		switch(cCount){
		case 0:
		    // Must be convex.
		    throw new RuntimeException("Should never come here!");
		    
		case 1: // Simple case.
		    head = tail;
		    break;
		    
		case 2:// simple case.
		    // A difference of len - 1 means the two concave corners are the first and last of the
		    // ring, so they are neighbours too.
		    if (tail - head == 1 ||
			tail - head == len - 1){
			handling = BRIDGE;
		    }
		    break;

		default:
		    // With three or more concave corners next to each other, head moves back to the first
		    // convex corner before tail; if none exists the element is cut from that corner in
		    // half.
		    if (tail - head == 1){
			// Adjust head.
			boolean conv = false;
			for (int j=0; j<len; j++){
			    if (convExt[j]
				&& (tail- j >= 1)){
				head = j;
				conv = true;
				break;
			    }
			}
			if (!conv){
			    handling = BRIDGE;
			}
		    }
		}
	    
	        // Split an polygon into two.
		int newElems;
		if (handling < 3){
		    applySimpleDivision(handling, v, in.elm[i], len, head, tail, i, in.nd);
		    newElems = 1;
		}else{
		    // Three or more concave nodes.
		    newElems = recursiveDivision(v, in.elm[i], len, head, convExt, nrm[i], in.nd, i);
		}
		divideCount += newElems;
		if (in.ve.seg!=null){
		    // A division adds newElems + 1 elements, so the segment id is repeated that many times
		    // to stay aligned with the element list.
		    for (int j=0; j<(newElems+1); j++){
			seg.addElement(mat);
		    }
		}
	    }
	}
	D.b(divideCount+" division applied.");
	if (divideCount>0){
	    // The clone gets fresh per-element values because the old arrays no longer match the new
	    // element count; only seg is carried over.
	    Surf ret = (Surf)in.clone();
	    ret.ve = new Values();
	    ret.nelm = v.size();
	    ret.elm = new int[ret.nelm][];
	    v.copyInto(ret.elm);
	    if (seg!=null){
		ret.ve.seg = seg.toIntArray();
	    }
	    return ret;
	}else{
	    return in;
	}
    }

    /**
     * Fills convExt[i] with whether corner i turns left around nrm, i.e. (nrm x (p2 - p1)) . (p3 -
     * p2) > 0, and returns true only if every corner does. Collinear corners count as concave.
     */
    protected static boolean judgeAllConvex(boolean[] convExt, int[] elem, int len, Vector3 nrm, Vector3[] nd){
	Vector3 a = new Vector3();
	Vector3 b = new Vector3();
	Vector3 outer = new Vector3();
	boolean convex = true;
	for (int i=0; i<len; i++){
	    int i1 = elem[(i+len-1)%len];
	    int i2 = elem[i];
	    int i3 = elem[(i+1)%len];
	    
	    Vector3 p1 = nd[i1];
	    Vector3 p2 = nd[i2];
	    Vector3 p3 = nd[i3];

	    a.subtract(p2, p1);
	    b.subtract(p3, p2);
	    outer.outerProduct(nrm, a);
	    boolean onpos = (Vect.innerProduct(outer, b) > 0);
	    convExt[i] = onpos;
	    convex &= onpos;
	}
	return convex;
    }

    /*
     * A tentative implementation for recusively
     * dividing an element.
     */
    static int recursiveDivision(final Vector div, final int[] inElm, final int inLen,
	final int head, final boolean[] convExt, final Vector3 nrm, final Vector3[] nd,
	final int elemIdx){

	Vector sub = new Vector();

	int newElm = 1;
	// The first cut always splits the element in half starting at head; each half is then checked
	// again.
	applySimpleDivision(1, sub, inElm, inLen, head, head, elemIdx, nd);
	for (int i=0; i<sub.size(); i++){
	    int[] elem = (int[])sub.elementAt(i);
	    int len = elem.length;
	    if (len >= 4 &&  // Skip triangles.
		!judgeAllConvex(convExt, elem, len, nrm, nd)){
		// This element is still not convex.
		int concaves = 0;
		int conv1 = -1;
		int conv2 = -1;// conv1, conv2: the last two concave node indices
		for (int j=0; j<len; j++){
		    if (convExt[j] == false){
			conv1 = conv2;
			conv2 = j;
			concaves ++;
		    }
		}
		// Two neighbouring concave corners are passed to another recursive division instead of a
		// two-point cut.
		int handling = concaves;
		int head2 = conv1;
		switch(concaves){
		case 0:
		case 1: // Simple case.
		    head2 = conv2;
		    break;
		    
		case 2:
		    // Adjacent concave nodes are divided recursively.
		    if (conv2 - conv1 == 1){
			handling = 3;
		    }
		    break;
		    
		default:
		}
		
		// Split an polygon into two.
		if (handling < 3){
		    // A two-point cut needs head2 before conv2 in the ring; mode 2 uses conv2 - head2 as
		    // the length of the first piece.
		    applySimpleDivision(handling, div, elem, len, head2, conv2, i, nd);
		    newElm ++;
		}else{
		    newElm += recursiveDivision(div, elem, len, head2, convExt,
			nrm, nd, i);
		}
	    }else{
		// This element is convex
		div.addElement(elem);
	    }
	}
	return newElm;
    }
    
    final static void applySimpleDivision(final int mode, final Vector div, final int[] inElm, final int inLen,
	final int head, final int tail, final int elemIdx, final Vector3[] nd){
	switch(mode){
	case 1:
	    {
		// Cut from head to the node half way round the polygon.
		int e2 = inLen /  2;
		// Mode 1 splits at head and the node inLen/2 further on; both pieces share those two
		// nodes. For a hexagon with head 1: nodes 1..4 and 4,5,0,1.
		int e1 = (head + e2) % inLen;
		int[] elem = new int[e2+1];
		for (int i=0; i<e2+1; i++){
		    elem[i] = inElm[(head+i)%inLen];
		}
		div.addElement(elem);
		// Both pieces include the two cut nodes, so their sizes add up to inLen + 2.
		elem = new int[inLen + 2 - elem.length];
		for (int i=0; i<elem.length; i++){
		    elem[i] = inElm[(e1 + i)%inLen];
		}
		div.addElement(elem);
		break;
	    }
	case 2:
	    {
		// Elements with fewer than five nodes are written to debug.pol before the exception, so
		// the failing shape can be inspected.
		if (inLen<5){
		    Pol dbg = new Pol();
		    dbg.nd = nd;
		    dbg.nnd = nd.length;
		    dbg.elm = new int[][]{inElm};
		    dbg.nelm = 1;
		    dbg.testsave("debug.pol");
		    throw new RuntimeException("Bug on elem "+elemIdx);
		}
		// The first piece runs from head to tail inclusive; the second runs from tail around to
		// head.
		int elen = tail-head; // node distance from head to tail.
		if (elen == 1){
		    throw new RuntimeException("Should never happen!, fix is required!");
		}else{
		    int[] elem = new int[elen+1];
		    for (int i=0; i<elem.length; i++){
			elem[i] = inElm[(head+i)%inLen];
		    }
		    div.addElement(elem);
		    elem = new int[inLen + 2 - elem.length];
		    for (int i=0; i<elem.length; i++){
			elem[i] = inElm[(tail + i)%inLen];
		    }
		    div.addElement(elem);
		}
		break;
	    }
	default:
	    throw new RuntimeException("Logical be bug!");
	}
    }
    
    public static void main(String[] args) throws IOException{
	Cmdline cline = new Cmdline(args);
	String out = cline.gout(null);
	String in = cline.gs("Mesh");
	
	cline.setDescription(new String[]{
	    "This program divides inconvex surf patches into convex patches",
	    "and make a complete convex patch mesh.",
	    "  (Note: This is a tentative implementation and cannot handle",
	    "         some cases where a polygon has to be divided into more",
	    "         than 2 pieces.)",
	});
	cline.check();
	
	Surf surf = Geogroup.loadSurf(in);
	GeneralGeo br = (Surf)new InconvexElemDivider().apply(surf);
	// When no division happened and no output was given, the file is left untouched; otherwise the
	// output defaults to overwriting the input.
	if (br==surf && out==null){
	    D.b("No division is done.(No output written)");
	}else{
	    if (out==null){
		out = in;
	    }
	    br.save(out);
	}	
    }

    static void check(final Mus mesh){
	if (mesh.elm.length != mesh.nelm){
	    throw new RuntimeException("Could be a bug!");
	}
	int maxElemSize = 0;
	int maxElemID = -1;
	for (int i=0; i<mesh.nelm; i++){
	    int len = mesh.elm[i].length;
	    if (len <3 ){
		error(mesh, i);
	    }
	    for (int j=0; j<len; j++){
		int nodeID = mesh.elm[i][j];
		if (nodeID < 0 || nodeID >= mesh.nnd){
		    error(mesh, i);
		}
	    }
	    if (len > maxElemSize){
		maxElemSize = len;
		maxElemID = i;
	    }
	}
	D.b("Max verts "+maxElemSize+" at elem "+maxElemID);
    }
    
    static void error(Mus mesh, int i){
	throw new RuntimeException("Check failed at elem "+i);
    }
    
}
