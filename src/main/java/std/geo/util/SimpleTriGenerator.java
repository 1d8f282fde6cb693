/*
 * Triangulates one polygon of nnd ordered nodes into nnd-2 triangles. It repeatedly cuts the
 * triangle at the vertex with the smallest getAngle value, measured about the polygon normal, then
 * drops that vertex and recomputes its two neighbours' angles. getElements returns null until
 * generate has run. Triangle entries are indices into nd.
 */
package std.geo.util;

import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;
import std.math.geom3d.PolygonTools;

/**
 * A triangular surface mesh generator for convex and star-shaped surface
 */
public class SimpleTriGenerator {
	private	int	nnd;
	private	Vector3 []	nd;		//nodes
	private int [][]  nodelist;
	public SimpleTriGenerator(Vector3[] nd, int nnd) {
		this.nd = nd;
		this.nnd = nnd;
	}
	/**
	 * f counts the remaining vertices and ne is the next triangle slot; recursion ends at f=3. For
	 * example, with f=5 and the minimum at 0, it emits (fs[4],fs[0],fs[1]), and at f=4 updates
	 * slots 3 and 0, the old 4 and 1.
	 */
	private static final void doGenTrimesh(int [][] nodelist, int ne, IndexedVector3[] fs, int f, Vector3 normal) throws GeomException{
		if(f == 3){ //	create one element
			for(int index = 0; index<f; index++){
				nodelist[ne][index]   = fs[index].index;
			}
		}else{ 		//	create an element and divide original element
			float MIN = Float.POSITIVE_INFINITY;
			int index = -1;
			for(int i = 0; i<f; i++){
				// The strict comparison gives ties to the first index.
				if(MIN > fs[i].angle){
					MIN = fs[i].angle;
					index = i;
				}
			}
			nodelist[ne][0] = fs[(index+f-1)%f].index;
			nodelist[ne][1] = fs[(index      )%f].index;
			nodelist[ne][2] = fs[(index+1   )%f].index;

			for(int i=index; i<f-1; i++){
				fs[i] = fs[i+1];
			}
			f--;

			// Only the two vertices next to the removed one change neighbours, so only their
			// angles are recomputed.
			fs[(index+f-1)%f].angle=getAngle(fs, f, (index+f-1)%f, normal); /* Update front-side angle */
			fs[(index      )%f].angle=getAngle(fs, f, (index      )%f, normal); /* Update front-side angle */
			doGenTrimesh(nodelist, ne+1, fs, f, normal);
		}
	}

	/*<code>Generate Triangular element</code>*/
	public void generate() throws GeomException{
		// A polygon with nnd nodes yields nnd-2 triangles; a pentagon yields 3.
		nodelist = new int[ nnd - 2 ][3];
		int	ne = 0;

		Vector3 normal = PolygonTools.getNormal(nd, nnd);
		IndexedVector3[] vect = new IndexedVector3[nnd];
		
		for(int i=0; i<nnd; i++){
			vect[i] = new IndexedVector3(nd[i], i);
		}
		
		for(int i=0; i<nnd; i++){
			vect[i].angle = getAngle(vect, nnd, i, normal); /* angle from next element */
		}
		
		doGenTrimesh(nodelist, ne, vect, nnd, normal); //	generate element
	}
	
	/**
	 * Angle at the vertex between the directions to the next and previous vertex, with normal x
	 * next as the reference side. Negative results are raised by 360 so the values compare as
	 * non-negative degrees.
	 */
	private static final float getAngle(IndexedVector3[] vect, int nn, int index, Vector3 normal) throws GeomException{
		Vector3 next= Vect.subtract(vect[(index+1   )%nn].coord,vect[index].coord);
		next.normalize();
		Vector3 side= Vect.outerProduct(normal, next);

		Vector3 previtmp = Vect.subtract(vect[(index+nn-1)%nn].coord,vect[index].coord);
		previtmp.normalize();

		float angle = Vect.computeAngle(previtmp, next, side);
		if(angle<0.0f) angle+=360.0f;

		return angle;
	}
	public int [][] getElements(){return nodelist;}
	public Vector3[]	getNodes()			{return nd;}

}
