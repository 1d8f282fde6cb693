package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.basic.Vect;
import std.basic.Vector3;
import std.io.uds.UDS;
import std.math.geom3d.TriangleLine;

public class Mt2 extends Surf {
	static final long serialVersionUID = -3437030114947834234L;

	public Mt2() {
		super();
	}

	public Mt2(Vector3[][] nd3) {
		super(nd3);
	}

	public Mt2(Vector3[] nd, int[][] elm) {
		super(nd, elm);
	}

	public Mt2(float[] nd2, int[][] elm) {
		super(nd2, elm);
	}

	public Mt2(float[][] nd2, int[][] elm) {
		super(nd2, elm);
	}

	public Mt2(double[] nd2, int[][] elm) {
		super(nd2, elm);
	}

	public Mt2(double[][] nd2, int[][] elm) {
		super(nd2, elm);
	}

	public Mt2(String fileName) throws IOException {
		super();
		// 512 matches classId(), the type tag passed to load.
		load(fileName, 512);
	}

	public Mt2(File file) throws IOException {
		// The constructor with no explicit super() call still implicitly runs Surf().
		load(file, 512);
	}

	public Mt2(URL url) throws IOException {
		super();
		load(url, 512);
	}

	public Mt2(InputStream in) throws IOException {
		super();
		load(in, 512);
	}

	/**
	 * Initializes a Mt2 object by reference, as
	 * in C++.
	 */
	public Mt2(Mt2 mez) {
		super(mez);
	}

	/**
	 * Initializes a Mt2 object from the given UDS
	 * data, avoiding the creating of Mt2 object.
	 */
	public Mt2(UDS uds) {
		super(uds);
	}

	/**
	 * Cuts the reference to the previous element array,
	 * and attaches added data. 
	 */
	public void merge(Mt2 tri) {
		super.merge(tri);
	}

	public void addElement(int[] inod) {
		// Only 3-node triangles are accepted.
		if (inod.length != 3)
			throw new RuntimeException("Bad element1");
		super.allocAndAddElement(inod, elmAllocSize);
	}

	public void addElement(int a, int b, int c) {
		super.allocAndAddElement(new int[] { a, b, c }, elmAllocSize);
	}

	public int[][] getSideTable() {
		return new int[][] { { 0, 1 }, { 1, 2 },
				{ 2, 0 }
		};
	}

	/** Returns the nearest crossing point of the line with the triangles, or null if none. */
	public Vector3 getProjection(Vector3 ndi, Vector3 nfVector, float eps) {
		Vector3 ugTemp = new Vector3();
		int ielem = this.getProjectionElem(ugTemp, ndi, nfVector, eps);
		if (ielem == -1)
			return null;
		return ugTemp;
	}

	/** Returns the element nearest crossed by the line, or -1 if none. */
	public int getProjectionElem(Vector3 ndi, Vector3 nfVector, float eps) {
		return getProjectionElem(null, ndi, nfVector, eps);
	}

	/** Returns the element nearest crossed by the line, or -1 if none. 'pLocation' can be null. */
	public int getProjectionElem(Vector3 pLocation, Vector3 p1,
			Vector3 nfVector, float eps) {
		// Per-element normals are computed on first use and reused for the crossing tests.
		if (ve.nrm == null)
			setElemNormal();
		Vector3[] nd_elem = new Vector3[3];
		Vector3 pCross = null;
		int crossElem = -1;
		float minDistance = Float.POSITIVE_INFINITY;
		for (int e = 0; e < nelm; e++) {
			for (int i = 0; i < 3; i++)
				nd_elem[i] = nd[elm[e][i]];
			Vector3 tCross = TriangleLine.getCrossPoint(p1, nfVector, nd_elem,
					ve.nrm[e], eps);
			if (tCross != null) {
				// Squared distance is enough for comparison; on a tie, the lower-numbered element
				// wins.
				float distance = Vect.squareDistance(tCross, p1);
				if (distance < minDistance) {
					pCross = tCross;
					crossElem = e;
					minDistance = distance;
				}
			}
		}
		if (crossElem == -1)
			return -1;
		else {
			if (pLocation != null)
				pLocation.set(pCross);
			return crossElem;
		}
	}

	public String className() {
		return "Mt2";
	}

	public int classId() {
		return 512;
	}
}
