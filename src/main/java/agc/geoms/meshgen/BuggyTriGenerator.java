/*
 * Triangulates one polygon without adding nodes, by repeatedly cutting off the vertex with the
 * smallest corner angle measured against the polygon normal. generate wraps each vertex with its
 * position in elem and computes all angles, then doGenTrimesh fills the triangle table
 * recursively, and addElement maps positions back to node numbers. main runs this on an 18-float
 * coordinate array with one six-index element and prints the result.
 */
package agc.geoms.meshgen;

import std.basic.D;
import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.math.geom3d.PolygonTools;

public class BuggyTriGenerator extends TriangleGenerator{
	public boolean generatesNodes(){
		return false;
	}
	public int generate(Vector3[] nd, int[] elem){
		try{
			Vector3 outerProduct =
				PolygonTools.getNormal(nd, elem);
			return generate(nd, elem, outerProduct);
		}catch(GeomException e){
			e.printStackTrace();
			return 0;
		}
	}
	public int generate(Vector3[] nd,
			    int[] elem,
			    Vector3 outerProduct){
		super.generate(nd, elem);
		try{
			// A polygon with n vertices yields n-2 triangles; for example, 6 vertices give 4 rows,
			// one per recursion level.
			int[][] trimesh = new int[elem.length-2][3];
			IndexedVector3[] in = new IndexedVector3[elem.length];
			for(int i=0; i<elem.length; i++){
				in[i] = new IndexedVector3(nd[elem[i]], i);
			}
			for(int i=0; i<in.length; i++){
				in[i].angle = getAngle(in, in.length, i, outerProduct);
			}
			doGenTrimesh(trimesh,
				     0,
				     in,
				     in.length,
				     outerProduct);
			for(int i=0; i<trimesh.length; i++){
				int i1 = trimesh[i][0];
				int i2 = trimesh[i][1];
				int i3 = trimesh[i][2];
				addElement(new int[]{elem[i1], elem[i2], elem[i3]});
			}
			return trimesh.length;
		}catch(GeomException e){
			e.printStackTrace();
			return 0;
		}
	}
	/**
	 * Corner angle at i0 between the edges to the previous and next vertex, with its side set by
	 * the normal crossed with the next edge; negative results are shifted up by 360.
	 */
	private static final float getAngle(IndexedVector3[] in,
					    int max,
					    int i0,
					    Vector3 outerProduct)
		throws GeomException{
		Vector3 vec1 = Vect.subtract(in[(i0+1)%max].coord,
					     in[i0].coord);
		vec1.normalize();
		Vector3 vec3 = Vect.outerProduct(outerProduct, vec1);
		Vector3 vec2 = Vect.subtract(in[(i0+max-1)%max].coord,
					     in[i0].coord);
		vec2.normalize();
		float angle = Vect.computeAngle(vec2, vec1, vec3);
		if(angle < 0.0f){
			angle += 360.0f;
		}
		return angle;
	}
	private static final void doGenTrimesh(int[][] trimesh,
					       int iptr,
					       IndexedVector3[] in,
					       int max,
					       Vector3 outerProduct)
		throws GeomException{
		// The last three vertices become the final triangle.
		if(max == 3){
			for(int i=0; i<max; i++){
				trimesh[iptr][i] = in[i].index;
			}
			return ;
		}
		float minAngle = Float.MAX_VALUE;
		int i0 = -1;
		for(int i=0; i<max; i++){
			if(minAngle > in[i].angle){
				minAngle = in[i].angle;
				i0 = i;
			}
		}
		// The triangle is the smallest-angle vertex plus its two neighbors; for example, i0=2 of 6
		// gives positions 1, 2 and 3.
		for(int i=0; i<3; i++){
			trimesh[iptr][i] = in[(i0+i+max-1) % max].index;
		}
		// Removing i0 shifts the later entries down, so the old neighbors now sit at i0-1 and i0,
		// and only their angles are recomputed before recursing.
		for(int i=i0; i<max-1; i++){
			in[i] = in[i+1];
		}
		max--;
		in[(i0+max-1)%max].angle =
			getAngle(in, max,
				 (i0+max-1)%max,
				 outerProduct);
		in[i0].angle = getAngle(in, max, i0, outerProduct);
		doGenTrimesh(trimesh, iptr+1,
			     in, max,
			     outerProduct);
	}
	public static void main(String[] args){
		float[] c = new float[18];
		c[3] = 2;
		c[6] = 2;
		c[7] = 1;
		c[9] = 1;
		c[10] = 1;
		c[12] = 1;
		c[13] = 2;
		c[16] = 2;
		int[][] elem = new int[1][];
		elem[0] = new int[]{0,1,2,3,4,5};
		Pol pol = new Pol(c, elem);
		BuggyTriGenerator gen = new BuggyTriGenerator();
		gen.generate(pol);
		Mus m = gen.getMus();
		D.b("m="+m);
		for(int i=0; i<m.nelm; i++){
			for(int j=0; j<m.elm[i].length; j++){
				D.b("elem["+i+"]["+j+"]="+m.elm[i][j]);
			}
		}
	}
}
