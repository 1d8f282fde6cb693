/*
 * Collects a straight row of elements in a hexahedral or quadrilateral mesh by leaving each
 * element through the face opposite the one it was entered by. The constructor tabulates the
 * opposite face numbers once and also builds connectivity.
 */
package agc.prepost.meshtool;

import std.basic.Util;
import std.geo.GeneralGeo;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mus;

public class LinearFaceTracer
{
	Mus mesh;
	int[] oppositeTable;

	public LinearFaceTracer(Mus mesh)
	{
		if(mesh instanceof Mh3 || mesh instanceof Mq2)
		{
			this.mesh = mesh;
		}
		else
		{
			throw new IllegalArgumentException
			("Current implementation requires mesh to be either Mh3 or Mq2!");
		}

		if(mesh instanceof Mh3)
		{
			oppositeTable = new int[6];
			for(int i = 0; i < oppositeTable.length; i++)
			{
				oppositeTable[i] = Mh3.oppositeFace(i);
			}
		}
		else if(mesh instanceof Mq2)
		{
			oppositeTable = new int[4];
			for(int i = 0; i < oppositeTable.length; i++)
			{
				oppositeTable[i] = Mq2.oppositeSide(i);
			}
		}
		else
		{
			throw new RuntimeException("Bug");
		}
		mesh.setCnct();
	}

	public int[] traceLinear(int elem, int elemface[])
	throws IllegalArgumentException
	{
		boolean[] is_visited = new boolean[mesh.nelm];
		is_visited[elem] = true;
		traceLinear(is_visited, elem, elemface);

		return Util.toIntArray(is_visited, true);
	}


	/**
	 * Steps across elemface to the neighbour, marks it, and continues from the neighbour's side
	 * opposite the one touching elem. Example on an Mq2 mesh: if neighbour 8 touches elem on its
	 * side s, the trace goes on through oppositeTable[s]. The trace stops at a boundary (-1) or at
	 * an element already visited, and elem itself is not marked here.
	 */
	public void traceLinear(boolean[] is_visited, int elem, int elemface)
	{
		if(mesh.cnct[elem].length <= elemface)
		{
			throw new IllegalArgumentException
			("Too big face number " +
			 GeneralGeo.toFaceIndex(elemface) + "!");
		}
		
		if(elemface < 0)
		{
			throw new IllegalArgumentException
			("Too small face number " +
			 GeneralGeo.toFaceIndex(elemface) + "!");
		}

		int neighbor = mesh.cnct[elem][elemface];

		if(neighbor == -1)
		{
			return;
		}

		if(is_visited[neighbor])
		{
			return;
		}
		is_visited[neighbor] = true;

		int oppositeface =oppositeTable[ mesh.findSideOf(neighbor, elem) ];

		traceLinear(is_visited, neighbor, oppositeface);
	}

	public void traceLinear(boolean[] is_visited, int elem, int elemfaces[])
	{
		for(int k = 0; k < elemfaces.length; k++)
		{
			traceLinear(is_visited, elem, elemfaces[k]);
		}
	}


}
