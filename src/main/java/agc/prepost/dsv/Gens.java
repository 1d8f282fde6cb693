/*
 * Turns an ordered list of local slots into triangles in an Mt2 mesh. node maps each slot to a
 * global node index, and DoGen adds one triangle whose winding depends on is_forward.
 */
package agc.prepost.dsv;

import std.geo.Mt2;

/*
** This class is used to generate cut mesh into raw output.
** This mesh 's nodes number can be 3,4,5,6.
** Number of nodes: 5: 123_134_145, 6: 123_134_145_156
*/
public class Gens {
/**
 * Reverses the vertex order when is_forward is false, which flips the orientation of the triangle.
 */
private static final void 
DoGen(Mt2 mesh, boolean is_forward, int i, int j, int k) { 
	if ( is_forward)
		mesh.addElement(new int[] {i,j,k});
	else
		mesh.addElement(new int[] {k,j,i});
}

public static final void 
gen3(Mt2 mt2, int[] node, int[] tmpnd, boolean is_forward) {
	DoGen(mt2,is_forward, node[tmpnd[0]],node[tmpnd[1]],node[tmpnd[2]]);
} // gen3()

public static final void 
gen4(Mt2 mt2, int[] node, int[] tmpnd, boolean is_forward) {
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[1]],node[tmpnd[2]]);
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[2]],node[tmpnd[3]]);
} // gen4()

/**
 * Fan from tmpnd[0]: {8,17,13,14,19} yields the triangles (8,17,13), (8,13,14) and (8,14,19)
 * before mapping through node.
 */
public static final void 
gen5(Mt2 mt2, int[] node, int[] tmpnd, boolean is_forward) {
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[1]],node[tmpnd[2]]);
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[2]],node[tmpnd[3]]);
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[3]],node[tmpnd[4]]);
} // gen5()

public static final void 
gen6(Mt2 mt2, int[] node, int[] tmpnd, boolean is_forward) {
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[1]],node[tmpnd[2]]);
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[2]],node[tmpnd[3]]);
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[3]],node[tmpnd[4]]);
	DoGen(mt2,is_forward,node[tmpnd[0]],node[tmpnd[4]],node[tmpnd[5]]);
} // gen6()

} // class Gens
