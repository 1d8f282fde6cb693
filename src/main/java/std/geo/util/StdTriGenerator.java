package std.geo.util;

import java.util.Vector;

import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.math.geom3d.EdgeEdge;
import std.math.geom3d.NoCrossException;
import std.math.geom3d.PolygonTools;
import std.math.geom3d.TriangleTools;

/**
 * This class represents a general triangular mesh generator,
 * an advancing front algorithm working on a closed front polygon
 */
public class StdTriGenerator {
	/**
	 * Maximum corner angle (degrees) at which a corner is closed
	 * by a single triangle when its neighbouring nodes are close
	 */
	public float maxLimitTriAngle = 130; // 0 -- 180 degrees
	/**
	 * Corner angle (degrees) below which a corner is always closed
	 * by a single triangle
	 */
	public float minLimitTriAngle = 20; // 0 -- 180 degrees

	/** corner's closing limit ratio, the distance of the neighbouring
	 * nodes relative to the mesh size below which a corner counts as close */
	public float cornerClosingLimitRatio = 1.2f;
	/** check extention ratio, the new node is extended by this ratio
	 * when checking for intersections */
	public float checkExtentionRatio = 1.2f;

	/** test flag */
	public boolean clockwiseFrontCheck = true;
    /** self-mesh size */
	public float meshSize = 1.0f; // average inter-nodal distance
	
	/////////////////////////////////////////////////////////
	/// class members
	private Vector globalNodes = new Vector(); // Vector3
	/**
	 * Each entry holds three indices into globalNodes, in the order they were passed to
	 * genElement.
	 */
	private Vector globalElems = new Vector(); // int[3]
	/**
	 * Kept equal to frontList.size(); every modulo over the front uses it, so it has to be
	 * refreshed after each removal.
	 */
	private int nfr; // number of segments in front
	private Vector frontList = new Vector(); // FrontSeg
	private Vector3 normal;

	/**
	 * The first nEdge nodes of globalNodes are the boundary points, so front index i and node
	 * index i match at the start. The polygon normal fixes the orientation that every later angle
	 * and edge normal is measured against.
	 */
	public StdTriGenerator(Vector3 edge[], int nEdge) throws GeomException {
		nfr = nEdge;
		normal = PolygonTools.getNormal(edge, nEdge);
		// create and inititate front
		for (int i = 0; i < nEdge; ++i) {
			globalNodes.addElement(edge[i]);
			frontList.addElement(new FrontSeg(i, edge[i]));
		}
		// set angle for each front
		for (int i = 0; i < nEdge; ++i) {
			setAngle(i);
		}
	}

	/** class functions */
	private void checkClockwiseFront() throws GeomException {
		int nfr = frontList.size();
		Vector3[] nodes = new Vector3[nfr];
		for (int i = 0; i < nfr; ++i) {
			nodes[i] = ((FrontSeg) frontList.elementAt(i)).coord;
		}
		Vector3 nFront = PolygonTools.getNormal(nodes, nfr);
		// A zero or negative dot product means the front is wound against the boundary's normal.
		// Later angle and normal calculations would then be mirrored, so generation stops here.
		if (Vect.innerProduct(normal, nFront) <= 0) {
			showFronts();
			throw new GeomException("Front-list has become clockwise!");
		}
	}

	/** delete a segment in front list */
	private void deleteFront(int i) throws GeomException {
		frontList.removeElementAt(i);
		// nfr is resynced with the list after the removal; without it the modulo arithmetic in
		// getFrontTrio would index past the end.
		nfr = frontList.size();
	}

	/** generation of triangle element */
	private final void genElement(int p1, int p2, int p3) {
		int[] elem = new int[] { p1, p2, p3 };
		globalElems.addElement(elem);
		Msg.dbgln("Generating element " + globalElems.size() + "(" + p1 + " "
				+ p2 + " " + p3 + ")");
	}

	private final void genElement1(int i) {
		FrontSeg[] trio = getFrontTrio(i);
		genElement(trio[0].index, trio[1].index, trio[2].index);
	}

	private final void genElement2(int i, int iNode) {
		FrontSeg[] trio = getFrontTrio(i);
		// The corner node is replaced by iNode, which gives two triangles, (prev, corner, new) and
		// (corner, next, new).
		genElement(trio[0].index, trio[1].index, iNode);
		genElement(trio[1].index, trio[2].index, iNode);
	}

	/** generation of a new node on the frontline */
	private final int genNode(Vector3 p) {
		globalNodes.addElement(p);
		Msg.dbgln("Generating node " + globalNodes.size() + p);
		return globalNodes.size() - 1;
	}

/*****************************************************************************/
/** main routine generate the mesh. */
	public void generate() throws GeomException {
		int loops = 0;
		// Each pass either removes one segment or keeps the count the same. The loop ends only
		// when a closing corner is found, so a front that never qualifies as narrow runs until
		// introduceNewNode throws.
		while (nfr > 3) {
			int i = mostConvexFront();
			if (isNarrowCorner(i)) {
				genElement1(i);
				deleteFront(i);
				// After deleting i, the old neighbours sit at i-1 and i (mod the new nfr). When i
				// was the last entry, i % nfr wraps to 0.
				setAngle((i - 1 + nfr) % nfr);
				setAngle(i % nfr);
			} else {
				Vector3 p = introduceNewNode(i);
				int iNode = genNode(p);
				genElement2(i, iNode);
				// The corner segment is moved onto the new node rather than deleted, so the front
				// keeps the same length.
				FrontSeg mid = (FrontSeg) frontList.elementAt(i);
				mid.coord = p;
				mid.index = iNode;
				setAngle((i - 1 + nfr) % nfr);
				setAngle(i);
				setAngle((i + 1 + nfr) % nfr);
			}
			if (clockwiseFrontCheck)
				checkClockwiseFront();
			++loops;
		}
		// The three remaining segments form the last triangle.
		genElement1(0);
		Msg.infoln(globalElems.size() + " elems generated.");
	}

/*****************************************************************************/
	/** get angle <pbd, pbe> from (0-360), clockwise, notice normal may be bad! */
	private final static float getAngle(
		Vector3 pa,
		Vector3 pb,
		Vector3 pc,
		Vector3 nDir)
		throws GeomException {
		// Returns a value in [0, 360). A negative result from computeAngle is shifted up, so -30
		// becomes 330. Small values mark the sharpest corners, which mostConvexFront picks first.
		Vector3 ae = Vect.subtract(pc, pb);
		ae.normalize();
		Vector3 aNv = Vect.outerProduct(nDir, ae);
		Vector3 bd = Vect.subtract(pa, pb);
		bd.normalize();
		float cos = Vect.computeAngle(bd, ae, aNv);
		if (cos < 0) {
			cos = cos + 360.f;
		}
		return cos;
	}

	/** get an normal edge direction (from outside to inside) v*N=e
	 * the edge direction is exposed to outside now */
	private final Vector3 getEdgeNorm(Vector3 edge) throws GeomException {
		// normal x edge, normalized. It is perpendicular to the edge inside the front's plane.
		Vector3 v = Vect.outerProduct(normal, edge);
		v.normalize();
		return v;
	}

	/** fetch out generated elements */
	public int[][] getElements() {
		int[][] elems = new int[globalElems.size()][];
		globalElems.copyInto(elems);
		return elems;
	}

	/** get frontline coords except one node, which is i */
	private final Vector3[] getFrontNodeList(int i) {
		int n = frontList.size() - 1;
		Vector3[] fronts = new Vector3[n];
		for (int j = 0; j < n; ++j) {
			// The list starts with the node after i and wraps around. Index 0 is i+1 and the last
			// index is i-1. With nfr = 5 and i = 3 the order is 4, 0, 1, 2.
			int ii = (j + i + 1) % nfr;
			fronts[j] = ((FrontSeg) frontList.elementAt(ii)).coord;
		}
		return fronts;
	}

	/** get a trio-seg according to its node index */
	private final FrontSeg[] getFrontTrio(int i) { /** from i-1, i, i+1 */
		FrontSeg[] trio = new FrontSeg[3];
		for (int k = 0; k < 3; ++k) {
			trio[k] = (FrontSeg) frontList.elementAt((i - 1 + nfr + k) % nfr);
		}
		return trio;
	}

	/** fetch out gernerated nodes */
	public Vector3[] getNodes() {
		Vector3[] nodes = new Vector3[globalNodes.size()];
		globalNodes.copyInto(nodes);
		return nodes;
	}

	/** detect if a newNode introducing cause intersection in mesh */
	private boolean intersecting(Vector3 newNode, FrontSeg[] trio, int front, int failures)
		throws GeomException {
		// Node i is left out because it is the corner being moved.
		Vector3[] newFrontv = getFrontNodeList(front);
		// change newNode to extentNode, to extent check length,
		// it is to check far intersection
		Vector3 extendNode =
			Vect.interpolation(trio[1].coord, newNode, checkExtentionRatio);
		Vector3[] area1 = new Vector3[3];
		area1[0] = extendNode;
		area1[1] = trio[0].coord;
		area1[2] = trio[1].coord;
		Vector3[] area2 = new Vector3[3];
		area2[0] = extendNode;
		area2[1] = trio[1].coord;
		area2[2] = trio[2].coord;
		// The first and last entries are the corner's own neighbours. They are vertices of both
		// triangles, so they are skipped.
		for (int i = 1; i < newFrontv.length - 1; ++i) {
			if (TriangleTools.isInside(newFrontv[i], area1, normal, false))
				return true;
			if (TriangleTools.isInside(newFrontv[i], area2, normal, false))
				return true;
		}
		// such inside check cannot register self-cross
		for (int j = 0; j < newFrontv.length - 1; ++j) {
			try {
				// Reaching the next line means a crossing was found. NoCrossException signals that
				// there is no crossing with this edge.
				EdgeEdge.getTOfIntersectionPoint(
					extendNode,
					trio[1].coord,
					newFrontv[j],
					newFrontv[j + 1],
					true);
				return true;
			} catch (NoCrossException e) { // no crossing with this edge
			} // move on
		}
		return false;
	}

	/** introduce a newNode, i is front-seg's index */
	private Vector3 introduceNewNode(int i) throws GeomException {
		FrontSeg[] spot = getFrontTrio(i);
		Vector3 ve1 = Vect.subtract(spot[1].coord, spot[0].coord);
		Vector3 ve2 = Vect.subtract(spot[2].coord, spot[1].coord);
		Vector3 nv1 = getEdgeNorm(ve1); // normals belong to outside
		Vector3 nv2 = getEdgeNorm(ve2);
		// Adding the normals of the two adjacent edges gives the bisector direction of the corner.
		// It is then scaled to one mesh length.
		Vector3 midNv = Vect.add(nv1, nv2);
		midNv.normalize();
		midNv.scale(meshSize);
		int count = 0;
		Vector3 newNode = Vect.add(spot[1].coord, midNv);
		do { // first try a mesh-length node
			if (!intersecting(newNode, spot, i, count)) {
				return newNode;
			} else { // scale down the newNode
				// Each retry shrinks the offset by 0.7. The tries are at 1, 0.7, 0.49, 0.343 and
				// 0.24 of meshSize; after the fifth it throws.
				midNv.scale(0.7f);
				newNode = Vect.add(spot[1].coord, midNv);
				++count;
			}
		} while (count <= 4); // at most try 5 times
		showFronts();
		throw new GeomException("New node failure counted " + count);
	}

	/** deterine if i node forms a small triangle with
	 * significantly bigger or smaller resolution comparing with mesh size */
	private final boolean isNarrowCorner(int i) {
		FrontSeg[] trio = getFrontTrio(i);
		// Close neighbours let a corner of up to maxLimitTriAngle be closed. Otherwise only
		// corners under minLimitTriAngle are closed directly.
		if (Vect.distance(trio[0].coord, trio[2].coord) / meshSize
			< cornerClosingLimitRatio)
			return trio[1].angle < maxLimitTriAngle;
		else
			return trio[1].angle < minLimitTriAngle;
	}

	/** search out the front with the minimum angle */
	private int mostConvexFront() {
		float minTAngle = Float.POSITIVE_INFINITY;
		int minAi = -1;
		for (int i = 0; i < nfr; ++i) {
			FrontSeg front = ((FrontSeg) frontList.elementAt(i));
			// With equal angles the lowest index wins. A result of -1 occurs only when nfr is 0 or
			// every angle is NaN.
			if (front.angle < minTAngle) {
				minAi = i;
				minTAngle = front.angle;
			}
		}
		return minAi;
	}

	/** set a segment's angle */
	private final void setAngle(int i) throws GeomException {
		FrontSeg[] trio = getFrontTrio(i);
		trio[1].angle =
			getAngle(
				trio[0].coord,
				trio[1].coord,
				trio[2].coord,
				normal);
	}

	/** show all in fronts */
	public void showFronts() {
		System.err.println("Current fronts = " + nfr);
		for (int i = 0; i < nfr; ++i) {
			System.err.println(
				"Front " + i + ":" + (FrontSeg) frontList.elementAt(i));
		}
	}
}
