/*
 * Static helpers for meshes stored as flat arrays, with node coordinates as three floats per node
 * and connectivity as nVert node indices per element. Generator collects nodes and elements of one
 * fixed vertex count and copies them into a new edge, triangle or quad geometry object. The
 * centroid and normal routines read nd and elm from a geometry and write three floats per element
 * into a caller-supplied array. Polygons reporting fewer than three vertices are sent to
 * per-element variants. The elmToNd and ndToElm families average scalar, packed RGB, boolean or
 * 3-vector values between elements and nodes.
 */
package std.basic;

import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMt2;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.APol;
import com.lanlaren.pub.geom.ags.ASurf;

/**
 * AGS data utilities.
 */
public class AGSUtil {

    //--------------------------
    // STATIC METHODS
    //--------------------------
    /**
     * Primitive Geometry to AMUS converter class.
     */
    public static class Generator {
	
	String type;

	/**
	 * Vertices per element (2, 3 or 4), fixed by the constructor; each addElm overload rejects the
	 * wrong count.
	 */
	int nvert;

	/**
	 * Node coordinates as x, y, z triples, in the order addNd was called.
	 */
	FloatVector nd = new FloatVector();

	/**
	 * Node indices, nvert per element; they are not checked against the node count here.
	 */
	IntVector elm = new IntVector();

	public Generator(String type) {
	    this.type = type;
	    if (type.equalsIgnoreCase("edg")) nvert = 2;
	    else if (type.equalsIgnoreCase("mt2")) nvert = 3;
	    else if (type.equalsIgnoreCase("mq2")) nvert = 4;
	    else throw new IllegalArgumentException(type);
	}
	/**
	 * Counts whole triples, e.g. 9 stored floats give 3 nodes.
	 */
	public int getNnd() { return nd.size()/3; }
	public int getNelm() { return elm.size()/nvert; }

	/**
	 * Builds a new geometry object on each call and gives it array copies of the buffers, so later
	 * additions do not change it.
	 */
	public AGeneralGeo toAGS() {
	    AGeneralGeo g = null;
	    if (type.equalsIgnoreCase("edg")) g = new AEdg();
	    else if (type.equalsIgnoreCase("mt2")) g = new AMt2();
	    else if (type.equalsIgnoreCase("mq2")) g = new AMq2();
	    else throw new IllegalArgumentException(type);

	    switch (nvert) {
	    case 2:
		if (g instanceof AEdg) {
		    AEdg amus = (AEdg)g;
		    amus.nd = nd.toFloatArray();
		    // Counts are derived from the copied array lengths, e.g. 12 indices with nvert 4 give
		    // 3 elements.
		    amus.nnd = amus.nd.length/3;
		    amus.elm = elm.toIntArray();
		    amus.nelm = amus.elm.length/nvert;
		} else { throw new IllegalArgumentException(g.toString()); }
		break;
	    case 3:
		if (g instanceof AMt2) {
		    AMt2 amus = (AMt2)g;
		    amus.nd = nd.toFloatArray();
		    amus.nnd = amus.nd.length/3;
		    amus.elm = elm.toIntArray();
		    amus.nelm = amus.elm.length/nvert;
		} else { throw new IllegalArgumentException(g.toString()); }
		break;
	    case 4:
		if (g instanceof AMq2) {
		    AMq2 amus = (AMq2)g;
		    amus.nd = nd.toFloatArray();
		    amus.nnd = amus.nd.length/3;
		    amus.elm = elm.toIntArray();
		    amus.nelm = amus.elm.length/nvert;
		} else { throw new IllegalArgumentException(g.toString()); }
		break;
	    default:
		throw new RuntimeException("Unsupported nvert:" + nvert);
	    }
		
	    return g;
	}

	/**
	 * A node's index is the number of nodes added before it, which is the value addElm expects.
	 */
	public void addNd(float x, float y, float z) {
	    nd.addElement(x);
	    nd.addElement(y);
	    nd.addElement(z);
	}

	public void addElm(int n1, int n2) {
	    if (nvert != 2) throw new RuntimeException("Nvert != 2");
	    elm.addElement(n1);
	    elm.addElement(n2);
	}

	public void addElm(int n1, int n2, int n3) {
	    if (nvert != 3) throw new RuntimeException("Nvert != 3");
	    elm.addElement(n1);
	    elm.addElement(n2);
	    elm.addElement(n3);
	}

	public void addElm(int n1, int n2, int n3, int n4) {
	    if (nvert != 4) throw new RuntimeException("Nvert != 4");
	    elm.addElement(n1);
	    elm.addElement(n2);
	    elm.addElement(n3);
	    elm.addElement(n4);
	}

    } // Generator

    /**
     * Compute element centroid.
     * @param dest receives three coordinates per element.
     */
    public static void computeElemCentroid(float[] dest, AMus amus) {
	// A polygon reporting fewer than 3 vertices has a different count per element, so a fixed
	// stride cannot be used.
	int nVert = amus.getNVert();
	if (nVert < 3 && amus instanceof APol) {
	    _computeElemCentroid(dest, (APol)amus);
	    return;
	}

	Vector3 centroid = new Vector3();

	for (int i = 0; i < amus.nelm; i++) {
	    float cx = 0f, cy = 0f, cz = 0f;
	    for (int j = 0; j < nVert; j++) {
		int index = amus.elm[i*nVert + j];
		cx += amus.nd[index*3 + 0];
		cy += amus.nd[index*3 + 1];
		cz += amus.nd[index*3 + 2];
	    }
	    // Plain mean of the corner coordinates, e.g. a triangle with x = 0, 3 and 6 gives 3.
	    dest[i*3 + 0] = cx/nVert;
	    dest[i*3 + 1] = cy/nVert;
	    dest[i*3 + 2] = cz/nVert;
	} // for i elm
    }

    static void _computeElemCentroid(float[] dest, APol amus) {
	Vector3 centroid = new Vector3();
	for (int i = 0; i < amus.nelm; i++) {
	    // Vertex count and indices are read per element through getNVertAt and elmAt.
	    int nVert = amus.getNVertAt(i);
	    float cx = 0f, cy = 0f, cz = 0f;
	    for (int j = 0; j < nVert; j++) {
		int index = amus.elmAt(i, j);
		cx += amus.nd[index*3 + 0];
		cy += amus.nd[index*3 + 1];
		cz += amus.nd[index*3 + 2];
	    }
	    dest[i*3 + 0] = cx/nVert;
	    dest[i*3 + 1] = cy/nVert;
	    dest[i*3 + 2] = cz/nVert;
	}
    }

    /**
     * Compute element normal.
     * @param surf created normal will be stored to 'surf.ve'
     */
    public static void computeElemNormal(ASurf surf) {
	// Allocates three floats per element and replaces any array already held in ve.nrm.
	surf.ve.nrm = new float[surf.nelm*3];
	computeElemNormal(surf.ve.nrm, surf);
    }

    public static void computeElemNormal(float[] dest, ASurf surf) {
	computeElemNormal(dest, surf, true);
    }
    /**
     * Compute element normal.
     */
    public static void computeElemNormal(float[] dest, ASurf surf,
					 boolean normalize) 
    {
	int nVert = surf.getNVert();
	if (nVert < 3 && surf instanceof APol) {
	    _computeElemNormal(dest, (APol)surf, normalize);
	    return;
	}

	Vector3 normal = new Vector3();
	Vector3[] pos = new Vector3[nVert];
	for (int i = 0; i < nVert; i++) pos[i] = new Vector3();
	int nnd = surf.nnd;
	for (int i = 0; i < surf.nelm; i++) {

	    for (int j = 0; j < nVert; j++) {
		int index = surf.elm[i*nVert + j];
		// Out-of-range indices raise an exception that names the element and vertex.
		if (index < 0 || index >= nnd) {
		    throw new ArrayIndexOutOfBoundsException
		    (surf+  ":" +
		     " elem=" + i +
		     " vert=" + j);
		}
		pos[j].x = surf.nd[index*3 + 0];
		pos[j].y = surf.nd[index*3 + 1];
		pos[j].z = surf.nd[index*3 + 2];
	    }
	    // Gives the unnormalized fan cross-product sum, whose length is twice the polygon area.
	    _getNormal(normal, pos, nVert);
	    if (normalize) {
		// On a zero-area element the message is printed and whatever normalize left in normal is
		// still stored.
		try {
		    normal.normalize();
		}
		catch (GeomException e) {
		    System.err.println("Zero area at elem " + i + " !");
		}
	    }

	    dest[i*3 + 0] = normal.x;
	    dest[i*3 + 1] = normal.y;
	    dest[i*3 + 2] = normal.z;
	}
    }

    static void _computeElemNormal(float[] dest, APol surf,
				   boolean normalize)
    {
	Vector3 normal = new Vector3();
	// Scratch vertices are reused across elements and the array is doubled when an element has
	// more vertices.
	Vector3[] pos = new Vector3[32];
	for (int i = 0; i < pos.length; i++) pos[i] = new Vector3();
	for (int i = 0; i < surf.nelm; i++) {
	    int nVert = surf.getNVertAt(i);
	    if (nVert > pos.length) {
		pos = new Vector3[pos.length*2];
		for (int j = 0; j < pos.length; j++) pos[j] = new Vector3();
	    }

	    for (int j = 0; j < nVert; j++) {
		int index = surf.elmAt(i, j);
		pos[j].x = surf.nd[index*3 + 0];
		pos[j].y = surf.nd[index*3 + 1];
		pos[j].z = surf.nd[index*3 + 2];
	    }
	    _getNormal(normal, pos, nVert);
	    if (normalize) {
		try {
		    normal.normalize();
		}
		catch (GeomException e) {
		    System.err.println("Zero area at elem " + i + " !");
		}
	    }

	    dest[i*3 + 0] = normal.x;
	    dest[i*3 + 1] = normal.y;
	    dest[i*3 + 2] = normal.z;
	}
    }

    /**
     * Public variant that always normalizes and reports zero area through D.b instead of failing.
     */
    public final static void getNormal(Vector3 result, 
				       Vector3[] coord,
				       int nApex)
    {
	_getNormal(result, coord, nApex);
	try {
	    result.normalize();
	}
	catch (GeomException e) {
	    D.b("Zero area!");
	}
    }

    /**
     * Fans out from coord[0] and sums (v[i-1]-v0) x (v[i]-v0) for i = 2 to nApex-1. For (0,0,0),
     * (1,0,0), (0,1,0) this gives (0,0,1). With nApex 2 the result stays zero.
     */
    private final static void _getNormal(Vector3 result, 
					 Vector3[] coord,
					 int nApex)
				     
    {
	result.set(0.0, 0.0, 0.0);
	Vector3 center = coord[0];
	Vector3 na = Vect.subtract(coord[1], center);
	Vector3 nb = null;
	for (int i = 2; i < nApex; i++) {
	    nb = Vect.subtract(coord[i], center);
	    result.add(Vect.outerProduct(na, nb));
	    na = nb; // for next calc
	}
    }

    /**
     * Compute value at nodes by averaged values of elements connected.
     */
    public final static void elmToNd(int nNd, int nElm, 
				     int nVert, int[] tElm,
				     float[] ndvalue, 
				     float[] elvalue)
    {
	// Counts how many element corners touch each node. A node listed twice in one element counts
	// twice.
	int[] ndcount = new int[nNd];


	
	for (int i = 0; i < nNd; i++) ndvalue[i] = 0;
	for (int i = 0; i < nElm; i++) {
	    for (int j = 0; j < nVert; j++) {
		int index = tElm[i*nVert+j];
		ndvalue[index] += elvalue[i];
		ndcount[index] += 1;
	    }
	} // for i nElm

	// Nodes no element references stay 0. Otherwise they get the mean, e.g. elements valued 2 and
	// 4 give 3.
	for (int i = 0; i < nNd; i++) {
	    if (ndcount[i] != 0) ndvalue[i] /= ndcount[i];
	}
    }

    public final static void elmToNdColors(int nNd, int nElm,
					   int nVert, int[] tElm,
					   int[] vcolor,
					   int[] ecolor)
    {
	int[] ndcount = new int[nNd];


	// Per-channel sums of 0xRRGGBB colors. Nodes no element touches keep their earlier vcolor
	// value.
	int[] ndr = new int[nNd], ndg=new int[nNd], ndb = new int[nNd];

	for (int i = 0; i < nElm; i++) {
	    int er = (ecolor[i]>>16)&0xFF;
	    int eg = (ecolor[i]>>8)&0xFF;
	    int eb = (ecolor[i]>>0)&0xFF;
	    for (int j = 0; j < nVert; j++) {
		int index = tElm[i*nVert+j];
		ndr[index] += er; ndg[index] += eg; ndb[index] += eb;
		ndcount[index] += 1;
	    }
	}
	
	int r, g, b;
	for (int i = 0; i < nNd; i++) {
	    if (ndcount[i] != 0) {
		// Integer division truncates, e.g. red 200 and 101 average to 150.
		r = ndr[i]/ndcount[i];
		g = ndg[i]/ndcount[i];
		b = ndb[i]/ndcount[i];
		if (r > 0xFF) r = 0xFF;
		if (g > 0xFF) g = 0xFF;
		if (b > 0xFF) b = 0xFF;
		vcolor[i] = (r<<16)|(g<<8)|b;
	    }
	}
    }

    public final static void elmToNdVector3(int nNd, int nElm,
					    int nVert, int[] tElm,
					    float[] ndvalue,
					    float[] elvalue)
    {
	int[] ndcount = new int[nNd];
	// Clears all 3*nNd components, because the loop below adds into them.
	for (int i = 0; i < nNd*3; i++) ndvalue[i] = 0.f;

	for (int i = 0; i < nElm; i++) {
	    for (int j = 0; j < nVert; j++) {
		int index = tElm[i*nVert+j];
		ndvalue[index*3+0] += elvalue[i*3+0];
		ndvalue[index*3+1] += elvalue[i*3+1];
		ndvalue[index*3+2] += elvalue[i*3+2];
		ndcount[index] += 1;
	    }
	}

	for (int i = 0; i < nNd; i++) {
	    if (ndcount[i] != 0) {
		ndvalue[i*3+0] /= ndcount[i];
		ndvalue[i*3+1] /= ndcount[i];
		ndvalue[i*3+2] /= ndcount[i];
	    }
	}
    }

    /**
     * Compute value at elements by averaged values of nodes composing it. 
     */
    public final static void ndToElm(int nElm, int nVert, int[] tElm, 
				     float[] elvalue, float[] ndvalue)
    {
        // Each element gets the mean of its node values, e.g. nodes 1, 2 and 6 give 3.
        for (int i = 0; i < nElm; i++) {
	    elvalue[i] = 0;
            for (int j = 0; j < nVert; j++) {
                int index = tElm[i*nVert+j];
                elvalue[i] += ndvalue[index];
	    }
	    elvalue[i] /= nVert;
	}
    }

    public final static void ndToElm(int nElm, int nVert, int[] tElm,
				     boolean[] elbool, boolean[] ndbool,
				     boolean dontcare)
    {
	// The element starts at dontcare and takes the value of any node that differs from it. With
	// dontcare false, an element is true if any of its nodes is true.
	for (int i = 0; i < nElm; i++) {
	    elbool[i] = dontcare;
	    for (int j = 0; j < nVert; j++) {
		int index = tElm[i*nVert + j];
		if (ndbool[index] != dontcare) {
		    elbool[i] = ndbool[index];
		}
	    }
	}
    }

    public final static void ndToElmColors(int nElm, int nVert, int[] tElm,
					   int[] ecolor, int[] vcolor)
    {
	// Truncating per-channel mean of the node colors. The packed result has zero in the top byte.
	for (int i = 0; i < nElm; i++) {
	    int er = 0, eg = 0, eb = 0;
	    for (int j = 0; j < nVert; j++) {
		int index = tElm[i*nVert + j];
		int vr = (vcolor[index]>>16)&0xFF;
		int vg = (vcolor[index]>>8)&0xFF;
		int vb = (vcolor[index]>>0)&0xFF;
		er += vr;
		eg += vg;
		eb += vb;
	    }
	    er /= nVert; eg /= nVert; eb /= nVert;
	    if (er > 0xFF) er = 0xFF;
	    if (eg > 0xFF) eg = 0xFF;
	    if (eb > 0xFF) eb = 0xFF;
	    ecolor[i] = (er<<16)|(eg<<8)|eb;
	}
    }

    public final static void ndToElmVector3(int nElm, int nVert, int[] tElm,
					    float[] elvalue,
					    float[] ndvalue)
    {
	// Each element's three components are reset before summing, so earlier contents of elvalue are
	// ignored.
	for (int i = 0; i < nElm; i++) {
	    elvalue[i*3+0] = 0.f;
	    elvalue[i*3+1] = 0.f;
	    elvalue[i*3+2] = 0.f;

	    for (int j = 0; j < nVert; j++) {
		int index = tElm[i*nVert + j];
		elvalue[i*3+0] += ndvalue[index*3+0];
		elvalue[i*3+1] += ndvalue[index*3+1];
		elvalue[i*3+2] += ndvalue[index*3+2];
	    }
	    elvalue[i*3+0] /= nVert;
	    elvalue[i*3+1] /= nVert;
	    elvalue[i*3+2] /= nVert;
	}
    }

} // AGSUtil
