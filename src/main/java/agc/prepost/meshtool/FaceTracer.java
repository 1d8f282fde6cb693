/*
 * Collects the layer of hexahedral elements lying along one face of a starting element. The
 * constructor builds connectivity and the face tables. tracePlanear then recurses from element to
 * element across the faces listed in face4Table. In each neighbour, getBaseFace picks the face
 * that continues the same layer. Visited elements are tracked in a shared boolean array, which
 * also stops the recursion.
 */
package agc.prepost.meshtool;

import std.basic.Util;
import std.geo.Mh3;
import std.geo.Mus;

/**
Only works for Mh3 mesh type.
*/
public class FaceTracer
{
	Mus     mesh;
	int[][] faceTable;
	int[][] face4Table;

	/**
	@param mesh Mh3 type required.
	*/
	public FaceTracer(Mus mesh)
	{
		if(mesh instanceof Mh3 == false)
		{
			throw new IllegalArgumentException
			("Current implementation requires mesh to be Mh3!");
		}
		this.mesh = mesh;

		mesh.setCnct();
		faceTable  = mesh.getSideTable();
		face4Table = ((Mh3)mesh).getFace4Table();
	}


	/**
	 * Counts, for each face of elem, how many of its nodes are among nds. A hexahedral neighbour
	 * reached across an edge of the origin face has exactly two faces sharing two nodes with it.
	 * One is the face back toward from, which is skipped; the other continues the layer and is
	 * returned. Any other number of such faces, or a face with three or four matching nodes,
	 * throws.
	 */
	int getBaseFace(int elem, int nds[], int from)
	{
		int found = 0;
		int elemface = -1;

		for(int i = 0; i < faceTable.length; i++)
		{
			int c = 0;
			int nd_first = -1;

			for(int j = 0; j < faceTable[i].length; j++)
			{
				int nd = mesh.elm[elem][ faceTable[i][j] ];
				for(int k = 0; k < nds.length; k++)
				{
					if(nd == nds[k])
					{
						if(c == 0) { nd_first = k; }
						c++;
						break;
					}
				}
			}

			switch(c)
			{

			case 0: /* Not match */
			case 1: /* Not match */
				break;

			case 2: /* Probably matched. */
				found++;
				if(mesh.cnct[elem][i] != from)
				{
					elemface = i;
				}
				/* If mesh.cnct[elem][i] == from, it means
				   this element came from the opposite direction.
				 */
				break;
			case 4: /* Exactly same */

			default:
				throw new RuntimeException("Bug!");
			}
		}

		switch(found)
		{

		case 2:
			return elemface;
			
		default:
			throw new RuntimeException("Bug!");
		}
	}

	public int[] tracePlanear(int elem, int elemfaces[])
	throws IllegalArgumentException
	{
		boolean[] is_visited = new boolean[mesh.nelm];
		is_visited[elem] = true;
		tracePlanear(is_visited, elem, elemfaces);

		return Util.toIntArray(is_visited, true);
	}


	public void tracePlanear(boolean[] is_visited, int elem, int elemface)
	{
		is_visited[elem] = true;

		// Calculate counter-hand shape side vertices 
		int[] o_side_nds = new int[4];
		for(int i = 0; i < 4; ++i)
		{
			int surf_node_index = faceTable[elemface][i];
			o_side_nds[i] = mesh.elm[elem][surf_node_index]; // origin node
		}

		int[] face4s = face4Table[elemface];

		for(int i = 0; i < face4s.length; i++)
		{
			// Pick up near elements
			int near = mesh.cnct[elem][ face4s[i] ];
			if(near != -1)
			{
				if(is_visited[near] == false)
				{
					int base = getBaseFace(near, o_side_nds, elem);
					tracePlanear(is_visited, near, base);
				}
			}
		}
	}

	public void tracePlanear(boolean[] is_visited, int elem, int elemfaces[])
	throws IllegalArgumentException
	{
		for(int k = 0; k < elemfaces.length; k++)
		{
			tracePlanear(is_visited, elem, elemfaces[k]);
		}
	}


}
