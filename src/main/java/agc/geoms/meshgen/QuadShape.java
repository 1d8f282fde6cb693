package agc.geoms.meshgen;

import std.basic.D;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * Rectangular quadrangle shape with rectangular division.
 */
public class QuadShape {	
	/**
	 * Vertices in order v0..v3 around the quad; U runs v0->v1 (and v3->v2), V runs v1->v2 (and
	 * v0->v3).
	 */
	Vector3[] vert = new Vector3[4];
	
	public static void main(String args[]) {
		float coord[][] = {
				{0,0,0}, {10,0,0},
				{10,1,0}, {0,1,0}				
		};
		
		int id[] = {0,1,2,3}; 
		QuadShape rq = new QuadShape(coord, id);		
		float u = rq.getUSize();
		float v = rq.getVSize();
		int nu = rq.getUDivision(1);
		int nv = rq.getVDivision(1);
		
		D.b("u="+u);
		D.b("v="+v);
		D.b("nu="+nu);
		D.b("nv="+nv);
	}
	
	/**
	 * Constructor
	 * @param coord 3D coordinate arrays of 
	 * 		   (1) rectangular shape (4 vertices) or
	 * 		   (2) quadrangular shape (arbitral shape)
	 * @param id index number of the vertices coord[id[i]] (i=0..3)
	 */
	public QuadShape(float[][] coord, int[] id) {
		Vector3 v3[] = Vector3.fromFloatArray(coord);
		for (int i = 0; i < 4; i++) {
			// Stores references to the input vectors, not copies.
			vert[i] = v3[id[i]];
		}
	}
	
	public QuadShape(Vector3 coord[], int[] id) {
		for (int i = 0; i < 4; i++) {
			vert[i] = coord[id[i]];
		}
	}
	
	/**
	 * Returns U axis distance.
	 */
	public final float getUSize() {
		return getSize(0,1,3,2);
	}
	
	/**
	 * Returns V axis distance.
	 */
	public final float getVSize() {
		return getSize(1,2,0,3);
	}

	/**
	 * Returns the longer of edges i0-i1 and i2-i3 so divisions respect the worst side.
	 */
	final float getSize(int i0, int i1, int i2, int i3) {
		float s0, s1;
		s0 = Vect.squareDistance(vert[i0], vert[i1]);
		s1 = Vect.squareDistance(vert[i2], vert[i3]);
		return (float)Math.sqrt(s0 > s1 ? s0 : s1);
	}
	
	/**
	 * Returns number of division in U direction for a required element size.
	 */
	public int getUDivision(float allowableEdgeSize) {
		// Rounds to nearest with a floor of one division, e.g. length 10 and size 3 gives 3.
		int n = (int)(getUSize() / allowableEdgeSize + 0.5f);
		if (n < 1) n = 1;
		return n;
	}
	
	/**
	 * Returns number of division in V direction for a required element size.
	 */
	public int getVDivision(float allowableEdgeSize) {
		int n = (int)(getVSize() / allowableEdgeSize + 0.5f);
		if (n < 1) n = 1;
		return n;
	}
	
	// Interpolation between four vertices
	
	/** Returns interpolated node.
	 * @param u difinedth U axis location (0..1)
	 * @param v difinedth V axis location (0..1)
	 */
	public final Vector3 getInterpolatedNode(float u, float v) {
		Vector3 v3 = new Vector3();
		getInterpolation(v3, u, v);
		return v3;
	}
	
	/**
	 * Interpolates a point residing in v0-v1-v2-v3 shape;
	 * @param node receives the interpolated point
	 * @param u difinedth U axis location (0..1)
	 * @param v difinedth V axis location (0..1)
	 */
	public final void getInterpolation(Vector3 node, float u, float v) {
		float x0, y0, z0, x1, y1, z1;
		// Bilinear interpolation: first along U on edges v0-v1 and v3-v2, then between those two
		// points along V.
		x0 = (1-u)*vert[0].x + u*vert[1].x;
		y0 = (1-u)*vert[0].y + u*vert[1].y;
		z0 = (1-u)*vert[0].z + u*vert[1].z;
		x1 = (1-u)*vert[3].x + u*vert[2].x;
		y1 = (1-u)*vert[3].y + u*vert[2].y;
		z1 = (1-u)*vert[3].z + u*vert[2].z;
		node.x = (1-v)*x0 + v*x1;
		node.y = (1-v)*y0 + v*y1;
		node.z = (1-v)*z0 + v*z1;
	}
	
	public String toString() {
		return "v0="+vert[0]+"\n"+
				"v1="+vert[1]+"\n"+
				"v2="+vert[2]+"\n"+
				"v3="+vert[3];
	}
}
