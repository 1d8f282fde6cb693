/*
 * Runs a series of mesh quality checks, prints each section's findings to out (highlighted when it
 * is a ConsoleStream) and copies most messages to a log file. checkAll drives the run: it sets
 * default output names and opens the log. For Mus input it allocates three per-element flag arrays
 * and checks node indices, then picks position, surface, solid, coordinate and edge-length checks
 * by the mesh's runtime type. The check methods share state only through the flag arrays: volume
 * and area results go to selectedVol, face, angle and edge-length results to selectedFace, and bad
 * node lists to selectedRest. For Mus input saveBadElement then writes the flagged indices and one
 * subset mesh per flag group, plus a neighbour mesh when connectivity exists.
 */
package std.geo;

import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Vector;

import std.awt.ConsoleStream;
import std.basic.Arith;
import std.basic.Debug;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Util;
import std.basic.Vect;
import std.basic.Vector3;
import std.io.Fopen;
import std.math.geom3d.PolygonTools;

public class Checker {

    // Static
    public static PrintStream out = System.out;
    /**
     * Static, so shared by all instances; opened in checkAll and, while non-null, receives a copy
     * of every message sent through print and println.
     */
    public static PrintWriter logout;

    /* Member variables */

    public boolean[] selectedVol;
    /**
     * These two arrays, like selectedVol above, hold one flag per element. checkAll allocates them
     * only for Mus input, and saveBadElement reads them to choose what it writes; selectedFace
     * collects face, angle and edge-length failures, selectedRest collects elements with too few
     * nodes.
     */
    public boolean[] selectedFace;
    public boolean[] selectedRest;

    /* Tolerances */
    public float minimumArea   = 0.f;    // Any threshold
    public float minimumVolume = 0.f;    // Any threshold

    /**
     * A face is flagged in checkFaceArea when its polygon area is strictly below this value.
     */
    public float minimumFaceArea = 0.00001f;
    /**
     * Compared with the dot product of the shared edge direction and the cross product of two face
     * normals; the Minimum profile leaves this value unchanged.
     */
    public float minimumFaceAngleCos = 0.00001f;

    public float minimumEdgeLength = 0.00001f;
    /**
     * Corner angles from the edge checks must stay within [minimumEdgeAngle, maximumEdgeAngle];
     * for example 175 exceeds 170 and flags the element, and so does 10 against 15.
     */
    public float maximumEdgeAngle  = 170f; // in degree
    public float minimumEdgeAngle  = 15f; // in degree

    /**
     * Output file names; checkAll gives a default to any left null, so a caller can override them
     * by setting the fields before the call.
     */
    public String badVolOutput;
    public String badFaceOutput;
    public String restOutput;
    public String adjOutput; // Adjacent
    public String selectedOutput;
    public String logOutput;

    /**
     * Picks a tolerance profile by case-insensitive name: Minimum zeroes most thresholds and
     * widens the maximum edge angle to 179.5, Standard keeps the field defaults, and any other
     * name throws; a null type throws NullPointerException from equalsIgnoreCase.
     */
    public Checker(String type) {
	if (type.equalsIgnoreCase("Minimum")) {
	    minimumArea = 0.f;
	    minimumVolume = 0.f;
	    // With this at 0, checkFaceArea flags a face only when its computed area is negative.
	    minimumFaceArea = 0.f;
	    minimumEdgeLength = 0.f;
	    maximumEdgeAngle = 179.5f;
	    minimumEdgeAngle = 0.f;
	} else if (type.equalsIgnoreCase("Standard")) {
	    // Keep default tolerances.
	} else {
	    throw new RuntimeException("Bad argument "+type);
	}
    }

    /**
     * Tests the runtime type in this order, so the first matching instanceof wins; any other type
     * throws, which stops checkAll before the log is opened.
     */
    String getAppropriateSuffix(Pnd pnd) {
	if (pnd instanceof Mh3)
	    return ".mh3";
	else if (pnd instanceof Mt3)
	    return ".mt3";
	else if (pnd instanceof Mq2)
	    return ".mq2";
	else if (pnd instanceof Mt2)
	    return ".mt2";
	else if (pnd instanceof Pol)
	    return ".pol";
	else
	    throw new RuntimeException("Unsupported data type :"+pnd);
    }

    /**
     * Prefix for the default mesh output names, giving for example tmp.vol.mh3 for an Mh3 input.
     */
    static String BASENAME = "tmp";

    /****************************************************************
     Check all of fatel bugs, minor bugs, and output result as mesh files.
     ****************************************************************/

    public void checkAll(Pnd pnd0) {
	println("Checking for "+pnd0);
	String name = pnd0.pathname;

	// Get suffix from data type
	String suffix = getAppropriateSuffix(pnd0);

	// Set default output file names.
	if (badVolOutput == null)
	    badVolOutput = BASENAME+".vol"+suffix;
	if (badFaceOutput == null)
	    badFaceOutput = BASENAME+".face"+suffix;
	if (restOutput == null)
	    restOutput = BASENAME+".rest"+suffix;
	if (adjOutput == null)
	    adjOutput = BASENAME+".adj"+suffix;
	if (selectedOutput == null)
	    selectedOutput = "selected.ary";
	if (logOutput == null)
	    logOutput = "log.txt";

	// log output
	try {
	    // Opened before any check so later messages are copied to it; on failure the stack trace
	    // goes to Msg.out and logout keeps whatever value it already had.
	    logout = new PrintWriter(new FileWriter(logOutput));
	} catch (java.io.IOException e) {
	    e.printStackTrace(Msg.out);
	}

	// Allocate flags array.
	if (pnd0 instanceof Mus) {
	    // The flag arrays are sized by element count and must exist before any check marks
	    // elements, so they are made here, before the node-index check, which may already set
	    // selectedRest.
	    Mus pnd = (Mus)pnd0;
	    selectedVol = new boolean[pnd.nelm];
	    selectedFace = new boolean[pnd.nelm];
	    selectedRest = new boolean[pnd.nelm];
	    checkElemIndex(pnd);
	}
	if (Debug.debug) {
	    selectedVol[0] = true;
	    selectedVol[1] = true;
	    selectedVol[2] = true;
	}

	// Posisional sanity
	checkMinmax(pnd0);

	// Surface mesh check
	if (pnd0 instanceof Surf) {
	    // Surface meshes get the area check, which marks selectedVol, and the corner-angle check,
	    // which marks selectedFace.
	    Surf pnd = (Surf)pnd0;
	    checkArea(pnd);
	    checkEdgeAngle(pnd);
	}

	// Solid mesh check
	if (pnd0 instanceof Solid) {
	    // The three face checks after checkVolume share selectedFace, and each counts an element
	    // only when it flips that flag, so an element already flagged by an earlier face check is
	    // not counted again.
	    Solid pnd = (Solid)pnd0;
	    checkVolume(pnd);
	    checkFaceArea(pnd);
	    checkFaceAngle(pnd);
	    checkFaceEdgeAngle(pnd);
	}

	// All pnd check
	checkXYZValidity(pnd0);

	// Mus pnd check
	if (pnd0 instanceof Mus) {
	    Mus pnd = (Mus)pnd0;
	    checkEdgeLength(pnd);
	}

	// Save element  --------------
	if (pnd0 instanceof Mus) {
	    // setCnct is called before saving because saveBadElement reads pnd.cnct and writes the
	    // neighbour output only when it is non-null.
	    if (pnd0 instanceof Mus) {
		((Mus)pnd0).setCnct();
	    }

	    // An I/O failure while saving is printed to standard error and does not stop the log from
	    // being closed below.
	    try {
		saveBadElement((Mus)pnd0);
	    } catch (java.io.IOException e) {
		System.err.println(e);
	    }
	}


	if (logout != null)
	    logout.close();
    }

    /**
       Save bad elements in distinct meshes.
    */
    public void saveBadElement(Mus pnd) throws java.io.IOException {
	// Splits flagged elements into three index lists, one per flag array; an element flagged in
	// several arrays appears in each of those lists, but its index is written only once to the
	// selection file.
	Vector bad = new Vector();
	Vector badsolid = new Vector();
	Vector badsurf = new Vector();

	{ // Output ARY
	    // The selection file gets one entry per element with any flag set, converted through
	    // GeneralGeo.toIndex.
	    PrintWriter pw = new Fopen(selectedOutput, "w").getPrintWriter();

	    for (int i = 0; i < pnd.nelm; i++) {
		boolean neither = true;
		if (selectedVol[i]) {
		    badsolid.addElement(new Integer(i));
		    neither = false;
		}
		if (selectedFace[i]) {
		    badsurf.addElement(new Integer(i));
		    neither = false;
		}
		if (selectedRest[i]) {
		    bad.addElement(new Integer(i));
		    neither = false;
		}
		if (!neither)
		    pw.println(GeneralGeo.toIndex(i));
	    }
	    pw.close();
	}

	// Replaces pnd.ve.idx with 0..nelm-1, so nelm=3 gives {0,1,2}, before valuedSubset is called
	// in doSave.
	pnd.ve.idx = new int[pnd.nelm];
	for (int i = 0; i < pnd.nelm; i++) pnd.ve.idx[i] = i;

	// Output files.
	doSave(badVolOutput, pnd, Util.toIntArray(badsolid), "Bad volume");
	doSave(badFaceOutput, pnd, Util.toIntArray(badsurf), "Bad face");
	doSave(restOutput, pnd, Util.toIntArray(bad), "Etc. bad");

	// Collects every neighbour listed in cnct for each flagged element, skipping -1 entries; a
	// neighbour shared by two flagged elements is added twice, and a flagged element is included
	// only when it neighbours another flagged one.
	if (pnd.cnct != null) {
	    Vector bad2 = new Vector();
	    for (int i = 0; i < pnd.nelm; i++) {
		if ( selectedVol[i] || selectedFace[i] || selectedRest[i]) {
		    for (int j = 0; j < pnd.cnct[i].length; j++) {
			int j0 = pnd.cnct[i][j];
			if (j0 != -1) bad2.addElement(new Integer(j0));
		    }
		}
	    }
	    doSave(adjOutput, pnd, Util.toIntArray(bad2), "Adjacent. bad");
	}

	println("Mesh checking complete.");
    }

    /**
     * Builds a subset mesh from the given element indices, reports how many were selected, then
     * saves it; a save failure reaches the caller as IOException.
     */
    void doSave(String savename, Mus pnd, int[] idx, String msg) throws java.io.IOException {
	GeneralGeo newpnd = pnd.valuedSubset(idx);
	blink();
	println(
	    ""+idx.length+" "+msg+" elements detected") ;
	newpnd.save(savename);
    }

    /****************************************************************
     XYZ validity check
     ****************************************************************/
    public void checkXYZValidity(Pnd pnd) {
	// Counts each bad coordinate on its own, so a node with NaN in all three axes adds 3 to count.
	int count = 0;

	section("XYZ validity check");

	Vector3[] nd = pnd.nd;

	for (int i = 0; i < nd.length; i++) {
	    Vector3 p = nd[i];

	    // invalidNum prints its own tag first, so the tag appears before the newline and location
	    // text that follow.
	    if (invalidNum(p.x)) {
                caution();
                print("\nInvalid x value at elem "+GeneralGeo.toIndex(i));
                count ++;
            }
	    if (invalidNum(p.y)) {
                caution();
                print("\nInvalid y value at elem "+GeneralGeo.toIndex(i));
                count ++;
            }
	    if (invalidNum(p.z)) {
                caution();
                print("\nINvalid z value at elem "+GeneralGeo.toIndex(i));
                count ++;
            }

	}

	// This summary counts single coordinates, unlike the element checks, whose counts are of newly
	// flagged elements.
	if (count > 0) {
            blink();
            println("\n"+count+" errors detected!");
        } else {
            strong();
            println("  OK.");
        }
    }


    /****************************************************************
     Positional sanity check.
     Find maximum and minimum position.
     ****************************************************************/
    public void checkMinmax(Pnd pnd) {
	section("Min/max check");

	// Starting from the infinities means the first finite node replaces both bounds on every axis;
	// with an empty node array the bounds stay infinite and the recorded indices stay -1.
	Vector3 v0 = new Vector3(Float.POSITIVE_INFINITY,
				 Float.POSITIVE_INFINITY,
				 Float.POSITIVE_INFINITY);
	Vector3 v1 = new Vector3(Float.NEGATIVE_INFINITY,
				 Float.NEGATIVE_INFINITY,
				 Float.NEGATIVE_INFINITY);
	Vector3 g  = new Vector3();
	int i0[] = new int[] { -1, -1, -1};
	int i1[] = new int[] { -1, -1, -1};

	Vector3[] nd = pnd.nd;

	for (int i = 0; i < nd.length; i++) {
	    Vector3 p = nd[i];
	    // NaN coordinates fail every comparison and never become a bound, though they still enter
	    // the centroid sum; checkXYZValidity reports them separately.
	    if (p.x < v0.x) { v0.x = p.x; i0[0] = i; }
	    if (p.y < v0.y) { v0.y = p.y; i0[1] = i; }
	    if (p.z < v0.z) { v0.z = p.z; i0[2] = i; }
	    if (p.x > v1.x) { v1.x = p.x; i1[0] = i; }
	    if (p.y > v1.y) { v1.y = p.y; i1[1] = i; }
	    if (p.z > v1.z) { v1.z = p.z; i1[2] = i; }
	    g.x += p.x;
	    g.y += p.y;
	    g.z += p.z;
	}

	// Scaling the sum by 1/nd.length yields the mean position, so nodes (0,0,0) and (2,4,6) give
	// (1,2,3).
	g.scale(1f/nd.length);

	println("min="+v0);
	println("max="+v1);
	println("centroid="+g);
    }


    /** Check allpnd index
     */
    public void checkElemIndex(Mus pnd) {
	int count = 0;
	section("Element node check");

	for (int elm0 = 0; elm0 < pnd.nelm; elm0++) {

	    // An element with fewer than two nodes is counted and marked in selectedRest, and its
	    // nodes are still checked below.
	    if (pnd.elm[elm0].length < 2) {
                caution();
                print("\nBad elem["+GeneralGeo.toIndex(elm0)+"].length="+pnd.elm[elm0].length);
                count ++;
		if (!selectedRest[elm0]) selectedRest[elm0] = true;
            }

	    for (int j = 0; j < pnd.elm[elm0].length; j++) {
		int k = pnd.elm[elm0][j];

		// Valid node references lie in [0, nnd); each one outside, such as -1 or nnd itself, adds
		// one to count.
		if (k >= 0 && k <  pnd.nnd) continue; // Okay


		// A blank line is printed only before the first problem reported in this section.
		if (count == 0) println();

                caution();
                print("\nInvalid elem "+GeneralGeo.toIndex(elm0)
		      +" vert="+GeneralGeo.toFaceIndex(j)+"="+GeneralGeo.toIndex(k));
                count ++;
	    }

	}

	if (count > 0) {
            blink();
            println("  "+count+" errors detected!");
        } else {
            strong();
            println("  OK.");
        }
    }


    /****************************************************************
     Volume Check for Element
     ****************************************************************/
    public void checkVolume(Solid pnd) {
	section("Element volume check:");

	// One pass finds smallest, largest and total; i0 and i1 stay -1 only when vol is empty.
	float[] vol = pnd.getVolume();

	float m0 = Float.MAX_VALUE; int i0 = -1;
	float m1 = -Float.MAX_VALUE; int i1 = -1;
	float a = 0.f;
	for (int i = 0; i < vol.length; i++) {
	    if (vol[i] < m0) { m0 = vol[i]; i0 = i; }
	    if (vol[i] > m1) { m1 = vol[i]; i1 = i; }
	    a += vol[i];
	}
	float minimum = m0;
	float maximum = m1;
	float average = a/vol.length;

	println("Minimum volume is "+minimum+" at elem "+(i0+GeneralGeo.indexBase));
	println("Maximum volume is "+maximum+" at elem "+(i1+GeneralGeo.indexBase));
	println("Average volume is "+average);

	// Result
	int count = 0;
	// A negative average is reported as a reversed mesh and then no element is flagged; volumes
	// {-2,-1,1} average about -0.67 and flag nothing.
	if (average < 0.f) {
	    blink(); println("Maybe mesh is reversed.");
	} else if (minimum <= minimumVolume) {
	    // The per-element pass runs only when the smallest volume reaches the threshold; with the
	    // default 0, zero and negative volumes are flagged in selectedVol.
	    for (int i = 0; i < pnd.nelm; i++) {
		if (vol[i] <= minimumVolume) {
		    caution();
		    println("Element "+GeneralGeo.toIndex(i)+" has bad volume "+vol[i]);
		    if (!selectedVol[i]) {
			selectedVol[i] = true;
			count ++;
		    }
		}
	    }
	}

	if (count > 0) {
	    blink();
	    println("  "+count+" errors detected!");
	} else {
	    strong();
	    println("  OK.");
	}
    }

    /****************************************************************
     Area Check for Element Face
     ****************************************************************/
    public void checkFaceArea(Solid pnd) {
	section("Element face area check:");
	int count = 0;
	for (int i = 0; i < pnd.nelm; i++) {
	    // getElemFaces gives node numbers that index pnd.nd directly, unlike the side table in
	    // checkFaceEdgeAngle, which holds positions inside the element.
	    int[][] edge0 = pnd.getElemFaces(i);

	    for (int j = 0; j < edge0.length; j++) {
		Vector3[] a = new Vector3[edge0[j].length];
		for (int k = 0; k < a.length; k++) {
		    a[k] = pnd.nd[edge0[j][k]];
		}
		float area = PolygonTools.getArea(a);
		if (area < minimumFaceArea) {
		    caution();
		    print("\nElement "+GeneralGeo.toIndex(i)+" face "+GeneralGeo.toFaceIndex(j)
			  +" has bad area "+area);
		    // Several bad faces on one element raise count only once.
		    if (!selectedFace[i]) {
			selectedFace[i] = true;
			count ++;
		    }
		}
	    }
	}

	if (count > 0) {
	    blink();
	    println("\n"+count+" errors detected!");
	} else {
	    strong();
	    println("  OK.");
        }
    }

    /****************************************************************
     Angle Check for Element Face adjacency
     ****************************************************************/
    // The cross product of two adjacent face normals is compared
    // against the direction of their shared edge.
    public void checkFaceAngle(Solid pnd) {
	section("Element face angle check:");
	int count = 0;
	// c lists, for each element edge, the two local faces meeting there, and b the two local node
	// positions of that edge; both are indexed by the same j.
	int[][] c = pnd.getEdgeFaceTable();
	int[][] b = pnd.getEdgeTable();

	for (int i = 0; i < pnd.nelm; i++) {
	    int[][] edge0 = pnd.getElemFaces(i);

	    // Computes normals on faces.
	    Vector3[] v = new Vector3[edge0.length];
	    try {
		for (int j = 0; j < v.length; j++) {
		    // All face normals are computed before any pair is compared; a GeomException skips the
		    // rest of this element, is printed to standard error, and the loop goes on with the
		    // next element.
		    v[j] = PolygonTools.getNormal(pnd.nd, edge0[j]);
		}

		// Check for adjacent faces.
		for (int j= 0; j < c.length; j++) {
		    Vector3 p0 = pnd.nd[pnd.elm[i][b[j][0]]];
		    Vector3 p1 = pnd.nd[pnd.elm[i][b[j][1]]];
		    Vector3 e = Vect.unitDirection(p1, p0);

		    Vector3 f0 = v[c[j][0]];
		    Vector3 f1 = v[c[j][1]];
		    // The cross product of the two normals is projected onto the edge direction; any value
		    // below minimumFaceAngleCos, including 0 with the default tolerance, flags the pair.
		    Vector3 q = Vect.outerProduct(f1, f0);
		    if (Vect.innerProduct(e, q) < minimumFaceAngleCos) {
			// degrees
			float angle = 180f-Vect.computeAngle(f1,f0,Vect.outerProduct(f0,e));
			// Wrap into (-90, 270]
			if (angle > 270f)
			    angle -= 360f;

			// The reported angle is 180 minus computeAngle, and values above 270 have 360
			// subtracted, so a result of 300 is shown as -60.
			caution();
			print("\nElem "+GeneralGeo.toIndex(i)
			      +" face "+GeneralGeo.toFaceIndex(c[j][0])+" and "+GeneralGeo.toFaceIndex(c[j][1])
			      +" make bad angle "+angle);

			if (!selectedFace[i]) { selectedFace[i] = true; count ++; }

		    }
		}
	    } catch (GeomException e) {
		System.err.println(e);
	    }
	}

	if (count > 0) {
	    blink();
	    println("\n"+count+" errors detected!");
	} else {
	    strong();
	    println("  OK.");
        }
    }

    /****************************************************************
     Angle Check for Edge of Face
     ****************************************************************/
    // Angle between consecutive edges of each face, measured around the face normal.
    public void checkFaceEdgeAngle(Solid pnd) {
	section("Element edge angle check:");
	int count = 0;
	// Each row of the side table lists one face's local node positions in order; pnd.elm[i] maps
	// them to global node numbers.
	int[][] c = pnd.getSideTable();

	for (int i = 0; i < pnd.nelm; i++) {
	    try {
		for (int j = 0; j < c.length; j++) {
		    int[] edge = new int[c[j].length];
		    for (int k = 0; k < edge.length; k++) {
			edge[k] = pnd.elm[i][c[j][k]];
		    }

		    // Computes normal on the face.
		    Vector3 normal = PolygonTools.getNormal(pnd.nd, edge);

		    int n = edge.length;
		    Vector3[] e = new Vector3[n];
		    for (int k = 0; k < n; k++) {
			Vector3 p0 = pnd.nd[edge[k]];
			// Edges run between consecutive face nodes, and (k+1)%n closes the loop, so a quad has
			// edges 0-1, 1-2, 2-3 and 3-0.
			e[k] = Vect.unitDirection(pnd.nd[edge[(k+1)%n]], p0);
		    }

		    for (int k = 0; k < n; k++) {
			// The normal crossed with edge k lies in the face plane and is the reference direction
			// given to computeAngle for the corner between edge k and edge k+1.
			Vector3 ctmp = Vect.outerProduct(normal, e[k]);
			// degrees
			float angle = 180f-Vect.computeAngle(e[(k+1)%n],e[k],ctmp);
			// Wrap into (-90, 270]
			if (angle > 270f)
			    angle -= 360f;

			if (angle > maximumEdgeAngle || angle < minimumEdgeAngle) {
			    caution();
			    int n0 = edge[k];
			    int n1 = edge[(k+1)%n];
			    int n2 = edge[(k+2)%n];
			    // The corner tested is at n1, shown between its neighbours n0 and n2.
			    print("\nElem "+GeneralGeo.toIndex(i)+" face="+GeneralGeo.toFaceIndex(j)+" node "+GeneralGeo.toIndex(n0)
				  +"->"+GeneralGeo.toIndex(n1)+"->"+GeneralGeo.toIndex(n2)
				  +" make bad angle "+angle);

			    if (!selectedFace[i]) { selectedFace[i] = true; count ++; }
			}
		    }
		}
	    } catch (GeomException ge) {
		System.err.println(ge);
	    }
	}

	if (count > 0) {
	    blink();
	    println("\n"+count+" errors detected!");
	} else {
	    strong();
	    println("  OK.");
        }
    }


    /****************************************************************
     Angle Check for Edge of Element
     ****************************************************************/
    public void checkEdgeAngle(Surf pnd) {
	section("Element edge angle check:");
	int count = 0;

	for (int i = 0; i < pnd.nelm; i++) {
	    try {
		// Computes normal on the element.
		Vector3 normal = PolygonTools.getNormal(pnd.nd, pnd.elm[i]);

		int n = pnd.elm[i].length;
		Vector3[] e = new Vector3[n];
		for (int j = 0; j < n; j++) {
		    Vector3 p0 = pnd.nd[pnd.elm[i][j]];
		    e[j] = Vect.unitDirection(pnd.nd[pnd.elm[i][(j+1)%n]], p0);
		}

		for (int j = 0; j < n; j++) {
		    Vector3 ctmp = Vect.outerProduct(normal, e[j]);
		    // degrees
		    float angle = 180f-Vect.computeAngle(e[(j+1)%n],e[j],ctmp);
		    // Wrap into (-90, 270]
		    if (angle > 270f)
			angle -= 360f;

		    if (angle > maximumEdgeAngle || angle < minimumEdgeAngle) {
			caution();
			// Edge numbers are printed zero-based without toIndex, unlike the element number.
			print("\nElem "+GeneralGeo.toIndex(i)
			      +" edge "+j+" and "+(j+1)%n+" make bad angle "+angle);

			if (!selectedFace[i]) { selectedFace[i] = true; count ++; }
		    }
		}
	    } catch (GeomException e) {
		System.err.println(e);
	    }
	}

	if (count > 0) {
	    blink();
	    println("\n"+count+" errors detected!");
	} else {
	    strong();
	    println("  OK.");
        }
    }


    /****************************************************************
     Length Check for Edge of Element
     ****************************************************************/
    public void checkEdgeLength(Mus pnd) {
	section("Element edge length check:");
	int count = 0;
	for (int i = 0; i < pnd.nelm; i++) {
	    // getElemEdges yields node pairs that index pnd.nd; any edge shorter than
	    // minimumEdgeLength flags the element once in selectedFace.
	    int[][] v = pnd.getElemEdges(i);

	    for (int j = 0; j < v.length; j++) {
		float f = Vect.distance(pnd.nd[v[j][0]], pnd.nd[v[j][1]]);
		if (f < minimumEdgeLength) {
		    caution();
		    println("Element "+GeneralGeo.toIndex(i)+" edged "+j+" has bad length "+f);
		    if (!selectedFace[i]) { selectedFace[i] = true; count ++; }
		}
	    }
	}
	if (count > 0) {
	    blink();
	    println("  "+count+" errors detected!");
	} else {
	    strong();
	    println("  OK.");
	}
    }


    /****************************************************************
     Area Check for Element
     ****************************************************************/
    public void checkArea(Surf pnd) {
	section("Element area check:");
	int count = 0;
	float[] area = pnd.getArea();
	// The summary statistics cover the whole area array and are printed before the per-element
	// test.
	float minimum = Arith.min(area);
	float maximum = Arith.max(area);
	float average = Arith.average(area);

	println("Minimum area is "+minimum);
	println("Maximum area is "+maximum);
	println("Average area is "+average);

	for (int i = 0; i < pnd.nelm; i++) {
	    // With the default minimumArea 0, zero or negative areas flag the element; they go into
	    // selectedVol and so into the bad-volume output.
	    if (area[i] <= minimumArea) {
		caution();
		println("Element "+GeneralGeo.toIndex(i)+" has zero area "+area[i]);
		if (!selectedVol[i]) { selectedVol[i] = true; count ++; }
	    }
	}
	if (count > 0) {
	    blink();
	    println("  "+count+" errors detected!");
	} else {
	    strong();
	    println("  OK.");
	}
    }


    // Sub methods

    private final boolean invalidNum(float x) {
	// Both infinities and NaN count as invalid, and each prints a short tag before returning true.
	Float f = new Float(x);

	if (f.isInfinite()) {
	    print("(Infinite number) ");
	    return true;
	} else if (f.isNaN()) {
	    print("(Undifined number(NaN)) ");
	    return true;
	} else {
	    return false;
	}
    }


    /// Print utilities
    private void section() {
	// Prints the highlighted marker with no title or newline, so the caller can print the title
	// after it.
	out.println();
	notice();
	out.print("***** ");
	reset();
    }

    private void section(String msg) {
	// Headings go only to out and never to the log, and attributes are reset once the heading is
	// printed.
	out.println();
	notice();
	out.println("***** "+msg+" *****");
	reset();
    }

    private void caution() {
	// These highlight helpers act only when out is a ConsoleStream and do nothing otherwise, so a
	// plain stream gets unformatted text.
	if (out instanceof ConsoleStream) // Highlighting
	    ((ConsoleStream)out).caution();
    }

    private void strong() {
	if (out instanceof ConsoleStream) // Highlighting
	    ((ConsoleStream)out).strong();
    }

    private void blink() {
	if (out instanceof ConsoleStream) // Highlighting
	    ((ConsoleStream)out).blink();
    }

    private void notice() {
	if (out instanceof ConsoleStream) // Highlighting
	    ((ConsoleStream)out).notice();
    }

    private void reset() {
	if (out instanceof ConsoleStream) {
	    ((ConsoleStream)out).resetAttribute();
	}
    }

    private void print(String msg) {
	// Writes to out, restores normal attributes, then copies the text to the log without flushing
	// it.
	out.print(msg);
	reset(); // Unnecessary when ! out instanceof ConsoleStream.

	if (logout != null) {
	    logout.print(msg);
	}
    }
    private void println(String msg) {
	// Like print but ends the line, then flushes the log and pauses 40 ms, so each logged line
	// adds that delay; with no log there is no pause.
	out.println(msg);
	reset(); // Unnecessary when ! out instanceof ConsoleStream.

	if (logout != null) {
	    logout.println(msg);
	    logout.flush();
	    try {
		Thread.sleep(40); // 40 milisec
	    } catch (InterruptedException e) {}
	}
    }
    private void println() {
	// Unlike print and println(String), this one does not reset attributes.
	out.println("");

	if (logout != null) {
	    logout.println("");
	    logout.flush();
	    try {
		Thread.sleep(40); // 40 milisec
	    } catch (InterruptedException e) {}
	}
    }
}
