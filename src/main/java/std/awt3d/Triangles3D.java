/*
 * Builds triangle geometry in one of two ways. It can copy a mesh's nodes, connectivity, values,
 * element normals and centroid, or it can take raw coordinates plus a per-triangle index table
 * that is flattened into three indices per triangle.
 */
package std.awt3d;

import std.basic.Vect;
import std.geo.Mt2;

/**
 * Triangle elements
 */

public class Triangles3D extends Surfaces3D {
	public Triangles3D(String p, Mt2 m) {
		this(p,m.nnd,m.getFloatNodes(),m.nelm,m.elm);
		setValues(m.ve);
		// Element normals are computed on the mesh before m.ve.nrm is read into normal.
		m.setElemNormal();
		normal = Vect.toFloatArray(m.ve.nrm);
		centroid = Vect.toFloatArray(m.getCentroid());
	}
	/**
	 * Flattens per-triangle node indices into the element array.
	 */
	protected Triangles3D (String p, int n, float[] pxyz, int ne, int[][] tri) {
		super(p,n,pxyz,ne);
		this.elems = new int[ne*3];

		int ix = 0;
		for (int i = 0 ; i < ne ; i++) {
			for (int j = 0 ; j < 3 ; j++) {
				// Triangle i occupies elems[3i] to elems[3i+2]; for example, triangle 1 fills
				// slots 3, 4 and 5.
				elems[ix++] = tri[i][j];
			}
		}
	}

	/**
	 * Standard constructor for {@link GeomData3D}
	 */
	protected Triangles3D(String p, int n, float[] pxyz, int ne, int[] ex) {
		super(p,n,pxyz,ne,ex);
	}

	protected Triangles3D(String p, float[] pxyz, int[][] tri) {
		this(p,pxyz.length,pxyz,tri.length,tri);
	}
}
