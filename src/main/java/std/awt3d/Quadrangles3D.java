/*
 * Quadrilateral surfaces for display, with four node indices per element flattened into one array.
 * The Mq2 constructor also copies values, per-element normals and centroids from the mesh.
 */
package std.awt3d;

import std.basic.Vect;
import std.geo.Mq2;

/*
	節点の順番は外側から見て左回転の順番であること。
*/
public class Quadrangles3D extends Surfaces3D
{	
	public Quadrangles3D(String name, Mq2 mq)
	{
		this(name, mq.nnd, mq.getFloatNodes(), mq.nelm, mq.elm);
		setValues(mq.ve);
		mq.setElemNormal();
		normal = Vect.toFloatArray(mq.ve.nrm);
		centroid = Vect.toFloatArray(mq.getCentroid());		
	}
	
	protected Quadrangles3D(String name, int numNodes, float[] nodes, int numElems, int[][] elem4d)
	{
		super(name, numNodes, nodes, numElems);		
		
		//Make elems for java3d
		int[] elems = new int[numElems*4];
		int n = 0;
		for(int i = 0; i < numElems; i++)
			for(int j = 0; j < 4; j++)
			{
				elems[n++] = elem4d[i][j];
			}
		this.elems = elems;
	}
	
	protected Quadrangles3D(String name, int numNodes, float[] nodes, int numElems, int[] elems)
	{
		super(name, numNodes, nodes, numElems, elems);
	}
	
	protected Quadrangles3D(String name, float[] nodes, int[][] elems)
	{
		this(name, nodes.length, nodes, elems.length, elems);
	}
}
