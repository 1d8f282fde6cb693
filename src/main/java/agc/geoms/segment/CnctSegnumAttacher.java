/*
 * Gives each connected group of elements its own consecutive segment number by flood fill over
 * cnct, where negative entries mean no neighbour. Numbers are handed out in order of each group's
 * lowest element index, and the number of groups is returned.
 */
package agc.geoms.segment;

import std.basic.Msg;
import std.geo.Mus;

//######################
/** 
 * Segnum が同一の isolated なメッシュ群には同じ Segnum をつける.
 * 
 */
public class CnctSegnumAttacher {

	//### PRIVATE METHOD

	private final static void recursive_seg(int elem_current, int segnum,
			int nelm, int[][] cnct, int[] seg) {

		// This is depth-first: an element is labelled before its neighbours are visited, and only
		// unlabelled (-1) neighbours are entered, which stops cycles.
		seg[elem_current] = segnum;
		for (int i = 0; i < cnct[elem_current].length; i++) {
			int elem_seaki = cnct[elem_current][i];
			if (elem_seaki >= 0)
				if (seg[elem_seaki] == -1)
					recursive_seg(elem_seaki, segnum, nelm, cnct, seg);
		}
	}

	//### APPLY
	public int apply(Mus mesh) {
		if (mesh.cnct == null)
			mesh.setCnct();

		if (mesh.ve.seg == null)
			mesh.ve.seg = new int[mesh.nelm];

		return apply(mesh.nelm, mesh.cnct, mesh.ve.seg);
	}

	public int apply(int nelm, int[][] cnct, int[] seg) {
		int current_seg = 0, elem_current;

		// Every label is reset first because -1 is the unvisited marker.
		for (elem_current = 0; elem_current < nelm; elem_current++)
			seg[elem_current] = -1;
		for (elem_current = 0; elem_current < nelm; elem_current++) {
			if (seg[elem_current] == -1) { //## Can start recursive segmentation
				recursive_seg(elem_current, current_seg, nelm, cnct, seg);
				current_seg++;
			}
		}
		Msg.sayln("CnctSegnumAttacher: segment number attached: 0 to "
				+ (current_seg-1));
		
		return current_seg;
	}
}
