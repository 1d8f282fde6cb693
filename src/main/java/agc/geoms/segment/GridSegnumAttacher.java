/*
 * Assigns each element a cell number on a regular grid over a bounding box, using element
 * centroids. The longest side of the box is split into ndiv cells, and each other axis gets as
 * many cells of about the same width. A point is binned per axis through computeXseg/Y/Z and
 * judge, which clamps it into range, and the three indices are packed into one number with x
 * varying fastest.
 */
package agc.geoms.segment;

import std.basic.GeomDimension;
import std.basic.Vector3;
import std.geo.Mus;

public class GridSegnumAttacher {

	//### VARIABLE
	GeomDimension dim;
	int nXdiv, nYdiv, nZdiv; // 1,2,3,4,5,....
	Vector3 size;

	//### CONSTRUCTOR
	public GridSegnumAttacher(GeomDimension dim, int ndiv) {
		this.dim = dim;
		computeDivision(ndiv);
	}

	void computeDivision(int ndiv) {
		//---- compute dimension
		float single_fdiv = dim.getMaxSize() / (float) ndiv;
		size = dim.getSize();

		// Counts are rounded. With sides 10, 5 and 2 and an ndiv of 4, the cell width is 2.5,
		// giving 4, 2 and 1 divisions.
		nXdiv = (int) (size.x / single_fdiv + 0.5f);
		nYdiv = (int) (size.y / single_fdiv + 0.5f);
		nZdiv = (int) (size.z / single_fdiv + 0.5f);
	}
	public void apply(Mus mesh) {
		if (mesh.ve.seg == null)
			mesh.ve.seg = new int[mesh.nelm];
		Vector3[] cog = mesh.getCentroid();
		apply(0, mesh.nelm, cog, mesh.ve.seg);
	}
	public int computeXseg(Vector3 p) {
		float seg = (p.x - dim.min.x) * (nXdiv) / size.x;
		return judge(seg, nXdiv);
	}
	public final int computeYseg(Vector3 p) {
		float seg = (p.y - dim.min.y) * (nYdiv) / size.y;
		return judge(seg, nYdiv);
	}
	public final int computeZseg(Vector3 p) {
		float seg = (p.z - dim.min.z) * (nZdiv) / size.z;
		return judge(seg, nZdiv);
	}

	/**
	 * Values below range go to cell 0 and values above range go to the last cell; anything in
	 * between is truncated.
	 */
	public int judge(float seg, int limit) {
		if (seg < 0)
			seg = 0;
		else if (seg >= limit)
			seg = limit - 1;
		else
			seg = (int) seg;
		return (int) seg;
	}
	public final float getX(int segx) {
		// This is the offset of a cell boundary from dim.min, not an absolute coordinate.
		return (dim.max.x - dim.min.x) / nXdiv * segx;
	}
	public final float getY(int segy) {
		return (dim.max.y - dim.min.y) / nYdiv * segy;
	}
	public final float getZ(int segz) {
		return (dim.max.z - dim.min.z) / nZdiv * segz;
	}
	public void apply(int start, int size, Vector3[] v, int[] seg) {
		for (int i = start; i < start + size; i++) {
			int xseg = computeXseg(v[i]);
			int yseg = computeYseg(v[i]);
			int zseg = computeZseg(v[i]);
			// For an nXdiv of 4 and an nYdiv of 2, the cell (x 3, y 1, z 0) gives (0*2+1)*4+3 = 7.
			seg[i] = (zseg * nYdiv + yseg) * nXdiv + xseg;
		}
	}

}
