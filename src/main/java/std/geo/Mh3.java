/*
 * Hexahedral solid mesh whose elements each hold eight node indices: nodes 0 to 3 form face 0 and
 * nodes 4 to 7 face 1. Most constructors and merge delegate to Solid. The static tables give the
 * node lists of the six faces and the twelve edges, plus the two faces meeting at each edge.
 * getFace4Table derives the neighbour face across each face side from the face table, so the
 * tables must stay consistent.
 */
package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.basic.Vector3;
import std.io.uds.UDS;
import std.math.geom3d.Hexahedron;

/**
 * Coordinate system: right-hand Cartesian xyz coordinates.
 */
public class Mh3 extends Solid {
	static final long serialVersionUID = -87118580831051855L;

	public Mh3() {
		super();
	}

	public Mh3(Vector3[] nd, int[][] elm) {
		super(nd, elm);
	}

	public Mh3(float[][] nd, int[][] elm) {
		super(nd, elm);
	}

	public Mh3(float[] nd, int[][] elm) {
		super(nd, elm);
	}

	public Mh3(double[][] nd, int[][] elm) {
		super(nd, elm);
	}

	public Mh3(double[] nd, int[][] elm) {
		super(nd, elm);
	}

	public Mh3(String fileName) throws IOException {
		super();
		// The value 4096 passed to each loader is the one classId returns.
		load(fileName, 4096);
	}

	public Mh3(File file) throws IOException {
		super();
		load(file, 4096);
	}

	public Mh3(URL url) throws IOException {
		super();
		load(url, 4096);
	}

	public Mh3(InputStream in) throws IOException {
		super();
		load(in, 4096);
	}

	/**
	 * Initializes a Mh3 object by reference, as
	 * in C++.
	 */
	public Mh3(Mh3 mueo) {
		super(mueo);
	}

	/**
	 * Initializes a Mh3 object from the given UDS
	 * data, avoiding the creating of Mh3 object.
	 */
	public Mh3(UDS uds) {
		super(uds);
	}

	/**
	 * Cuts the reference to the previous element array,
	 * and attaches added data. 
	 */
	public void merge(Mh3 mh3) {
		super.merge(mh3);
	}

	public void addElement(int[] inod) {
		if (inod.length != 8)
			throw new RuntimeException("Bad element1");
		// Every row must hold eight nodes, because the reversal, volume and table methods index
		// positions 0 to 7.
		super.allocAndAddElement(inod, elmAllocSize);
	}

	public void addElement(int a, int b, int c, int d, int e, int f, int g,
			int h) {
		super.allocAndAddElement(new int[] { a, b, c, d, e, f, g, h },
				elmAllocSize);
	}

	/**
	 * Swaps the two groups of four nodes, so {0,1,2,3,4,5,6,7} becomes {4,5,6,7,0,1,2,3}.
	 */
	public void reverseElem(int elemId) {
		int[] t = new int[8];
		for (int i = 0; i < 4; i++) {
			t[i] = elm[elemId][i + 4];
			t[i + 4] = elm[elemId][i];
		}
		elm[elemId] = t;
	}

	/**
	 * Reverses connectivity.
	 */
	public void reverseElems() {
		// Builds a new outer array with only nelm rows; any holder of the old elm array keeps the
		// old order.
		int[][] elm2 = new int[nelm][];
		for (int elemId = 0; elemId < nelm; elemId++) {
			int[] t = new int[8];
			for (int i = 0; i < 4; i++) {
				t[i] = elm[elemId][i + 4];
				t[i + 4] = elm[elemId][i];
			}
			elm2[elemId] = t;
		}
		this.elm = elm2;
	}

	public final float getElemVolume(int ielem) {
		int[] eElem = elm[ielem];
		// Coordinates are passed in the element's own node order, which Hexahedron.getVolume
		// receives unchanged.
		Vector3[] coord_elem = new Vector3[] { nd[eElem[0]], nd[eElem[1]],
				nd[eElem[2]], nd[eElem[3]], nd[eElem[4]], nd[eElem[5]],
				nd[eElem[6]], nd[eElem[7]] };
		return Hexahedron.getVolume(coord_elem);
	}

	/**
	 * Node positions for each face; face 0 lists the first four nodes in descending order, face 1
	 * the last four ascending.
	 */
	public static final int[][] sidetbl = {
			{ 3, 2, 1, 0 }, // side: 0
			{ 4, 5, 6, 7 }, // side: 1
			{ 5, 4, 0, 1 }, // side: 2
			{ 6, 5, 1, 2 }, // side: 3
			{ 2, 3, 7, 6 }, // side: 4
			{ 3, 0, 4, 7 } // side: 5
	};

	public final int[][] getSideTable() {
		return sidetbl;
	}

	/**
	 * Each pair is the two node positions of one edge.
	 */
	private final static int[][] edgetbl = { { 0, 1 }, { 1, 2 }, { 2, 3 },
			{ 3, 0 }, { 5, 4 }, { 6, 5 }, { 7, 6 }, { 4, 7 }, { 4, 0 },
			{ 5, 1 }, { 6, 2 }, { 7, 3 } };

	public final int[][] getEdgeTable() {
		return edgetbl;
	}

	/**
	 * For edge i of edgetbl, the two faces whose node lists contain both of its nodes; edge 8
	 * {4,0} lies on faces 5 and 2.
	 */
	private static final int[][] edgefacetbl = { { 0, 2 }, { 0, 3 }, { 0, 4 },
			{ 0, 5 }, { 1, 2 }, { 1, 3 }, { 1, 4 }, { 1, 5 }, { 5, 2 },
			{ 2, 3 }, { 3, 4 }, { 4, 5 }, };

	public final int[][] getEdgeFaceTable() {
		return edgefacetbl;
	}

	/**
	 * Opposite faces share no node: faces 2 and 4 are {5,4,0,1} and {2,3,7,6}.
	 */
	public static final int oppositeFace(int faceNum) {
		switch (faceNum) {
		case 0:
			return 1;
		case 1:
			return 0;
		case 2:
			return 4;
		case 3:
			return 5;
		case 4:
			return 2;
		case 5:
			return 3;
		}
		throw new IllegalArgumentException("faceNum="
				+ GeneralGeo.toFaceIndex(faceNum));
	}

	/**
	 * Built once on first use and shared by every instance.
	 */
	static int[][] face4Table;

	public final int[][] getFace4Table() {
		if (face4Table == null) {
			face4Table = new int[6][4];
			for (int face = 0; face < 6; face++) {
				int[] side = getSideTable()[face];
				int opposite = oppositeFace(face);
				for (int s = 0; s < 4; s++) {
					int nod0 = side[s];
					int nod1 = side[(s + 1) % 4];
					// find the neighbouring face holding this edge in reverse direction
					boolean found = false;
					// A face and its opposite can't share an edge with the current face, so they
					// are skipped.
					for (int f = 0; f < 6 && !found; f++) {
						if (f == face || f == opposite)
							continue;
						int[] side2 = getSideTable()[f];
						for (int s2 = 0; s2 < 4; s2++) {
							// A neighbour runs the shared edge in reverse: face 0 side 0 goes 3 to
							// 2, face 4 starts 2 then 3, so face4Table[0][0] is 4.
							if (side2[s2] == nod1
									&& side2[(s2 + 1) % 4] == nod0) {
								face4Table[face][s] = f;
								found = true;
								break;
							}
						}
					}
					// Reached only when the side table holds an edge no other face traverses
					// backwards.
					if (!found) {
						throw new RuntimeException("Bug");
					}
				}
			}
		}
		return face4Table;
	}

	public String className() {
		return "Mh3";
	}

	public int classId() {
		return 4096;
	}
}
