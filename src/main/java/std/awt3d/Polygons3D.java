/*
 * Polygon surfaces whose faces may have different node counts, packed into a single int array for
 * display.
 */
package std.awt3d;

import std.basic.Vect;
import std.geo.Surf;

/*
	節点の順番は外側から見て左回転の順番であること。
*/
public class Polygons3D extends Surfaces3D implements Cloneable
{
	/**
	 * 各各の要素節点の個数が異なる（ポリゴン）の階層的な要素
	 */
	public Polygons3D(String name, int numNodes, float[] nodes, int numElems, int[][] elem)
	{
		super(name, numNodes, nodes, numElems);
		
		//Malloc elems for java3d
		int[] e = new int[numElems];
		// The array starts with numElems running end offsets, followed by the node indices of all
		// faces. For a triangle and a quad the header is 3,7 and the whole array holds 2+7 ints.
		int ne = 0;
		for(int i = 0; i < numElems; i++)
		{
			ne += elem[i].length;
			e[i] = ne;
		}
		int[] elms = new int[numElems + ne];
		System.arraycopy(e, 0, elms, 0, numElems);
		
		//Make elems for java3d
		int n = 0;
		for(int i = 0; i < numElems; i++)
		{
			for(int j = 0; j < elem[i].length; j++)
			{
				elms[numElems+n+j] = elem[i][j];
			}
			n += elem[i].length;
		}
		elems = elms;
	}
	
	public Polygons3D(String name, int numNodes, float[] nodes, int numElms, int[] elems)
	{
		super(name, numNodes, nodes, numElms, elems);
	}
		
	public Polygons3D(String name, float[] nodes, int[][] elem)
	{
		this(name, nodes.length, nodes, elem.length, elem);
	}
	
	public Polygons3D(Surf surf)
	{
		// Normals are read from the Surf only after setElemNormal has computed them, so that call
		// must come first.
		this(surf.pathname, surf.nnd, surf.getFloatNodes(), surf.nelm, surf.elm);
		setValues(surf.ve);
		surf.setElemNormal();
		normal = Vect.toFloatArray(surf.ve.nrm);
		centroid = Vect.toFloatArray(surf.getCentroid());
	}
}
