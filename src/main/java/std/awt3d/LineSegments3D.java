/*
 * Line-segment geometry for display, kept as a flat xyz node array and an element array with two
 * node indices per segment. It can be built from an Edg, from the closed outline of every Surf
 * face, or from raw arrays. It can grow through insert when its arrays have spare room.
 * setCentroid recomputes the per-segment centroids as midpoints, three floats per segment.
 */
package std.awt3d;

import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Surf;

public class LineSegments3D extends GeomData3D implements Cloneable
{	
	public LineSegments3D(String name, Edg edg)
	{
		this(name, edg.nnd, edg.getFloatNodes(), edg.nelm, edg.getIntElems());
		setValues(edg.ve);

		centroid = new float[edg.nelm*3];
		
		for(int i = 0; i < edg.nelm; i++)
		{
			Vector3 cent = edg.getElemCentroid(i);
			centroid[i*3+0] = cent.x;
			centroid[i*3+1] = cent.y;
			centroid[i*3+2] = cent.z;
		}
	}
	
	public LineSegments3D(String name, Surf surf)
	{
		super(name, surf.nnd, surf.getFloatNodes(), surf.nelm);
		
		// A face with k nodes gives k edges, so a triangle yields 3 segments and 6 indices. An
		// edge shared by two faces is emitted once for each face.
		int n = 0;
		for(int i = 0; i < surf.nelm; i++)
			for(int j = 0; j < surf.elm[i].length; j++)
				n++;
		
		int[] e = new int[n*2];
		int ee = 0;
		
		for(int i = 0; i < surf.nelm; i++)
			for(int j = 0; j < surf.elm[i].length; j++)
			{
				e[ee++] = surf.elm[i][j];
				// The modulo closes the loop: for a quad at j=3, the segment runs from node 3 back
				// to node 0.
				e[ee++] = surf.elm[i][(j+1)%surf.elm[i].length];				
			}
		
		elems = e;
		numElems = n;
	}
	
	public LineSegments3D(String name, int numNodes, float[] nodes, int numElems, int[] elems)
	{
		super(name, numNodes, nodes, numElems);
		this.elems = elems;
	}
	
	public LineSegments3D(int numNodes, float[] nodes, int numElems, int[] elems)
	{
		super("LineSegments", numNodes, nodes, numElems);
		this.elems = elems;
	}
	
	public LineSegments3D(float[] nodes, int[] elems)
	{
		this(nodes.length / 3, nodes, elems.length / 2, elems);
	}
	
	/**
	 * Writes go past the current counts, so the caller must have allocated room for one more
	 * segment and two more nodes. Each call adds two new nodes rather than reusing existing ones.
	 */
	public final void insert(float[] p0, float[] p1)
	{
		elems[numElems*2] = numNodes;
		elems[numElems*2+1] = numNodes+1;
		numElems++;
		
		nodes[numNodes*3+0] = p0[0];
		nodes[numNodes*3+1] = p0[1];
		nodes[numNodes*3+2] = p0[2];
		numNodes++;
		
		nodes[numNodes*3+0] = p1[0];
		nodes[numNodes*3+1] = p1[1];
		nodes[numNodes*3+2] = p1[2];
		numNodes++;
	}
	
	public void setCentroid()
	{
		// The centroid array is reused when it is large enough, and reallocated only when it
		// cannot hold numElems entries.
		if( centroid == null || centroid.length < numElems*3)
			centroid = new float[numElems*3];
		
		for(int i = 0; i < numElems; i++)
		{
			int e0 = elems[i*2];
			int e1 = elems[i*2+1];
			
			float x = (nodes[e0*3+0] + nodes[e1*3+0]) / 2;
			float y = (nodes[e0*3+1] + nodes[e1*3+1]) / 2;
			float z = (nodes[e0*3+2] + nodes[e1*3+2]) / 2;
			
			centroid[i*3+0] = x;
			centroid[i*3+1] = y;
			centroid[i*3+2] = z;
		}
	}
}
