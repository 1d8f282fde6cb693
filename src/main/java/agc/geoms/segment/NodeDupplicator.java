/*
 * Splits nodes that are shared by elements of different segments, so each node ends up used by one
 * segment only. Element connectivity is scanned in order, and a node keeps the segment of the
 * first element that uses it. A later element from another segment is redirected to a copy of the
 * node for its own segment, reusing a copy already made for that segment or creating one at the
 * next free number. At the end, the node array of the mesh is enlarged, the new nodes take the
 * coordinates of their originals, and the number of added nodes is returned.
 */
package agc.geoms.segment;

import java.util.Vector;

import std.basic.Vector3;
import std.geo.Mus;

/** <h3>Node 番号の多重化</h3>
 * Node 番号を多重化して Segmentation の準備をする．
 * elm 配列の多重化されたノードにそれに対応するオリジナル番号を格納する．
 * 
 */
public class NodeDupplicator {

	/**
	 * This is the growth step for the two tracking arrays.
	 */
	static int nd_increment = 1000;

	//## APPLY
	public final static int apply(Mus mesh, int[] seg) {
		int currentNd = mesh.nnd;
		// For each original node, this holds the list of copy numbers made for it; the entry stays
		// null until the first copy.
		Vector[] nodeRenameTable = new Vector[mesh.nnd];
		int[] duppliNodeNumbers = new int[mesh.nnd + nd_increment];
		int[] duppliNodeSegnum = new int[mesh.nnd + nd_increment];

		for (int i = 0; i < mesh.nnd; i++) {
			duppliNodeNumbers[i] = i;
			duppliNodeSegnum[i] = -1; //Not resiger segment number
		}
		//## Dupplication
		for (int ielm = 0; ielm < mesh.nelm; ielm++) {
			for (int ivex = 0; ivex < mesh.elm[ielm].length; ivex++) {
				int vex = mesh.elm[ielm][ivex];

				//## Segment traverse is occured
				if ((duppliNodeSegnum[vex]) == -1)
					duppliNodeSegnum[vex] = seg[ielm];
				else if ((duppliNodeSegnum[vex]) != seg[ielm]) {
					// Example: node 5, with nnd at 10, is used by elements of segments 0, 1 and 1.
					// The first element sets segment 0, the second makes node 10 for segment 1,
					// and the third finds node 10 here and reuses it.
					if (nodeRenameTable[vex] != null) {
						int index = 0;
						for (; index < (nodeRenameTable[vex]).size(); index++) {
							Integer currentRename =
								(Integer) (nodeRenameTable[vex]).elementAt(index);
							if (duppliNodeSegnum[currentRename.intValue()]
								== seg[ielm])
								break;
						}
						if (index
							!= (nodeRenameTable[vex])
								.size()) { //rename has been detected
							mesh.elm[ielm][ivex] =
								((Integer) nodeRenameTable[vex]
									.elementAt(index))
									.intValue();
							continue;
						}
					} else {
						nodeRenameTable[vex] = new Vector();
					}
					//## Node number is dupplicated
					(nodeRenameTable[vex]).addElement(
						new Integer(currentNd));
					mesh.elm[ielm][ivex] = currentNd;

					//----	Expand arrays, if needed
					if (duppliNodeNumbers.length <= currentNd) {
						int[] tmp = new int[duppliNodeNumbers.length + nd_increment];
						for (int i = 0; i < duppliNodeNumbers.length; i++)
							tmp[i] = duppliNodeNumbers[i];
						int[] tmpSeg = new int[duppliNodeNumbers.length + nd_increment];
						for (int i = 0; i < duppliNodeNumbers.length; i++)
							tmpSeg[i] = duppliNodeSegnum[i];
						duppliNodeNumbers = tmp;
						duppliNodeSegnum = tmpSeg;
					}
					duppliNodeNumbers[currentNd] = vex;
					duppliNodeSegnum[currentNd] = seg[ielm];
					currentNd++;
				} //end of dupplication

			} //end for(node)
		} //end for(elem)

		//## Allocate more nodes
		int lastNd = mesh.nnd;
		mesh.reallocNodes(currentNd);

		//## Copy node coordinates to newly created nodes
		for (int i = mesh.nnd; i < currentNd; i++)
			mesh.nd[i] = new Vector3(mesh.nd[duppliNodeNumbers[i]]);
		mesh.nnd = currentNd;
		return (mesh.nnd - lastNd);
	}

}
