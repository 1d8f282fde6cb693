/*
 * Renumbers nodes so they are grouped by segment. Each node is ranked by the smallest segment
 * number among the elements that use it, and nodes are numbered in ascending order of that
 * segment, keeping their old order within a segment. Nodes that no element uses are dropped.
 * getNewIndex builds the old-to-new table; the apply methods then move coordinates down the node
 * array, rewrite element connectivity through the table and return the new node count. The base
 * variant numbers all nodes referenced by the base elements first and rewrites both element lists.
 */
package agc.geoms.segment;

import java.io.IOException;

import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Values;

public class NodeRenumberer {

	/**
	 * This test entry point renumbers a mesh loaded from a fixed file and writes out the result.
	 */
	public static void main(String[] args) throws IOException {
		Pol p = new Pol("tmptmp.pol2");
		new NodeRenumberer().applyForElemSeg(p);

		p.testsave("tmptmp.surf");
	}

	/**
	 * This is a small hand-built case of three triangles with segments 2, 1 and 0; it is traced at
	 * getNewIndex below.
	 */
	public static void main1(String[] args) {
		float[][] nd = new float[5][];
		nd[0] = new float[3];
		nd[1] = new float[] { 1, 0, 0 };
		nd[2] = new float[] { 1, 1, 0 };
		nd[3] = new float[] { 0, 1, 0 };
		nd[4] = new float[] { 0, 2, 0 };

		int[][] elm = new int[3][];
		elm[0] = new int[] { 0, 1, 2 };
		elm[1] = new int[] { 0, 2, 3 };
		elm[2] = new int[] { 3, 2, 4 };
		Mt2 m = new Mt2(nd, elm);
		Values ve = m.ve;
		ve.seg = new int[] { 2, 1, 0 };
		new NodeRenumberer().applyForElemSeg(m);

		m.testsave("tmptmp.surf");
	}

	//#### APPLY
	public void applyForBaseAndElemSeg(Mus base, Mus moved) {
		// Both meshes are given the same new node count.
		moved.nnd =
			applyForBaseAndElemSeg(
				base.elm,
				base.nelm,
				moved.nd,
				moved.nnd,
				moved.elm,
				moved.ve.seg,
				moved.nelm);
		base.nnd = moved.nnd;
	}

	public int applyForBaseAndElemSeg(
		int[][] base_elm,
		int base_nelm,
		Vector3[] nd,
		int nnd,
		int[][] elm,
		int[] seg,
		int nelm) {
		// ----------Compute new node indices
		int[] new_nd_seg = new int[nnd];
		int new_nnd =
			getNewIndex(
				new_nd_seg,
				base_elm,
				base_nelm,
				nd,
				nnd,
				elm,
				seg,
				nelm);
		//----------Node renumbering
		Vector3[] renum_nd = new Vector3[nnd];
		// Unused nodes map to -1 and are skipped. renum_nd is a scratch array, so moving entries
		// cannot overwrite ones still to be read.
		for (int i = 0; i < nnd; i++)
			if (new_nd_seg[i] != -1)
				renum_nd[new_nd_seg[i]] = nd[i];
		// Only the first new_nnd slots of nd are rewritten; entries past that keep their old
		// values.
		for (int i = 0; i < new_nnd; i++)
			nd[i] = renum_nd[i];
		//----------base elem Renumbering
		for (int i = 0; i < base_nelm; i++) {
			for (int j = 0; j < base_elm[i].length; j++)
				base_elm[i][j] = new_nd_seg[base_elm[i][j]];
		}
		//----------Element renumbering
		for (int i = 0; i < nelm; i++) {
			for (int j = 0; j < elm[i].length; j++)
				elm[i][j] = new_nd_seg[elm[i][j]];
		}
		return new_nnd;
	}

	/**
	 * Fills idx (which the caller allocates with length nnd) with new numbers, or -1 for unused
	 * nodes, and returns how many numbers were assigned.
	 */
	int getNewIndex(
		int[] idx,
		int[][] base_elm,
		int base_nelm,
		Vector3[] nd,
		int nnd,
		int[][] elm,
		int[] seg,
		int nelm) {
		int[] min_nd_seg = new int[nnd];
		for (int i = 0; i < nnd; i++)
			min_nd_seg[i] = -1;
		// -2 marks base nodes. With nonnegative segment numbers, the minimum test below never
		// replaces it, so these nodes stay in the first block.
		for (int i = 0; i < base_nelm; i++)
			for (int j = 0; j < base_elm[i].length; j++)
				min_nd_seg[base_elm[i][j]] = -2;
		//-----------Minimum segment per node, segment range
		int max_seg = -Integer.MAX_VALUE, min_seg = Integer.MAX_VALUE;
		for (int ielm = 0; ielm < nelm; ielm++) {
			int current_seg = seg[ielm];
			if (current_seg < min_seg)
				min_seg = current_seg;
			if (current_seg > max_seg)
				max_seg = current_seg;

			for (int j = 0; j < elm[ielm].length; j++) {
				int inode = elm[ielm][j];
				int seg_inode = min_nd_seg[inode];
				if (seg_inode == -1)
					min_nd_seg[inode] = current_seg;
				else if (current_seg < seg_inode)
					min_nd_seg[inode] = current_seg;
			}
		}
		int inew = 0;
		for (int i = 0; i < nnd; i++)
			idx[i] = -1;
		// Base nodes take the lowest new numbers, in old index order.
		for (int i = 0; i < nnd; i++)
			if (min_nd_seg[i] == -2)
				idx[i] = inew++;
		// Every node is scanned once per segment value in range, including values no element has.
		// With no elements, min_seg exceeds max_seg and this loop is skipped.
		for (int current_seg = min_seg; current_seg <= max_seg; current_seg++)
			for (int i = 0; i < nnd; i++)
				if (min_nd_seg[i] == current_seg)
					idx[i] = inew++;
		return inew;
	}

	public void applyForElemSeg(Mus m) {
		m.nnd = applyForElemSeg(m.nd, m.nnd, m.elm, m.ve.seg, m.nelm);
	}

	public int applyForElemSeg(
		Vector3[] nd,
		int nnd,
		int[][] elm,
		int[] seg,
		int nelm) {
		// ----------Compute new node indices
		int[] new_nd_seg = new int[nnd];
		int new_nnd = getNewIndex(new_nd_seg, nd, nnd, elm, seg, nelm);
		//----------Node renumbering
		Vector3[] renum_nd = new Vector3[nnd];
		for (int i = 0; i < nnd; i++)
			if (new_nd_seg[i] != -1)
				renum_nd[new_nd_seg[i]] = nd[i];
		for (int i = 0; i < new_nnd; i++)
			nd[i] = renum_nd[i];
		//----------Element renumbering
		for (int i = 0; i < nelm; i++) {
			for (int j = 0; j < elm[i].length; j++)
				elm[i][j] = new_nd_seg[elm[i][j]];
		}
		return new_nnd;
	}

	int getNewIndex(
		int[] idx,
		Vector3[] nd,
		int nnd,
		int[][] elm,
		int[] seg,
		int nelm) {
		int[] min_nd_seg = new int[nnd];
		for (int i = 0; i < nnd; i++)
			min_nd_seg[i] = -1;
		//-----------Minimum segment per node, segment range
		int max_seg = -Integer.MAX_VALUE, min_seg = Integer.MAX_VALUE;
		for (int ielm = 0; ielm < nelm; ielm++) {
			int current_seg = seg[ielm];
			if (current_seg < min_seg)
				min_seg = current_seg;
			if (current_seg > max_seg)
				max_seg = current_seg;

			for (int j = 0; j < elm[ielm].length; j++) {
				int inode = elm[ielm][j];
				int seg_inode = min_nd_seg[inode];
				if (seg_inode == -1)
					min_nd_seg[inode] = current_seg;
				else if (current_seg < seg_inode)
					min_nd_seg[inode] = current_seg;
			}
		}
		int inew = 0;
		for (int i = 0; i < nnd; i++)
			idx[i] = -1;
		// For the mesh in main1, with elements {0,1,2}, {0,2,3} and {3,2,4} in segments 2, 1 and
		// 0, the node minima are 1, 2, 0, 0 and 0. So nodes 2, 3 and 4 become 0, 1 and 2, node 0
		// becomes 3, and node 1 becomes 4.
		for (int current_seg = min_seg; current_seg <= max_seg; current_seg++)
			for (int i = 0; i < nnd; i++)
				if (min_nd_seg[i] == current_seg)
					idx[i] = inew++;
		return inew;
	}

}
