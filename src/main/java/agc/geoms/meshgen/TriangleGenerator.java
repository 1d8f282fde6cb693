package agc.geoms.meshgen;

import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Mus;

/**
 * Generic triangular element generator.
 */
public abstract class TriangleGenerator extends MeshGenerator {

	protected int currentVal[];

	/**
	 * Generate a new element for specified vertices.
	 * @param vert vertex array
	 * @param id ID nummbers of vertex array
	 * @see std.geo.Mus
	 */
	public int generate(Vector3[] vert, int[] id) {
		// Captures the current segment and index so subclass elements are tagged with the polygon
		// they came from.
		currentVal = new int[] {currentSeg, currentIdx};
		return 0;
	}
	
	/**
	 * Returns generated Mus.
	 * @see std.geo.Mus
	 */
	public Mus getMus() {
		Vector3 nd[]   = getNd();
		int       [][]  elm  = getElm();
		Mt2 mt3= new Mt2(nd, elm);
		int[][] vals  = getValues();
		// Values may be absent, and then the output carries no segment or index arrays.
		if (vals != null) {
			mt3.ve.seg = vals[0];
			mt3.ve.idx = vals[1];
		}
		return mt3;
	}
}
