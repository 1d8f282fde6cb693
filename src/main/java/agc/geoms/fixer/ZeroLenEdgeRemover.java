/*
 * Shortens polygons by dropping a node wherever its edge to the next node is shorter than epsilon,
 * and empties any polygon that would keep fewer than three nodes. The constructors load the
 * geometry and threshold, apply edits elm in place, and main runs the pass on a file and saves the
 * result.
 */
package agc.geoms.fixer;

import java.io.IOException;

import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;

/**
 * セグメント長が０近傍となって、表面生成で問題を発生
 * させてしまうエッジを削除して、多角形の数を減らす
 * ようにする。
 */
public class ZeroLenEdgeRemover extends GeomFixer {
	/**
	 * Length threshold; apply compares its square with squared node distances, so no square roots
	 * are taken.
	 */
	float epsilon;
	public ZeroLenEdgeRemover() {
	}
	public ZeroLenEdgeRemover(Vector3[] nd, int nnd, int[][] elm, int nelm, float epsilon) {
		setGeom(nd, nnd, elm, nelm);
		this.epsilon = epsilon; 
	}
	public ZeroLenEdgeRemover(Surf su) {
		setGeom(su);
		epsilon = su.getDimension().getEpsilon();
	}
	public void apply() {
		float sqEpsilon = epsilon * epsilon;
		int nremove = 0;
		for (int e = 0; e < nelm; e++) {
			// k advances only when an edge is kept, because a deletion shifts the following node
			// into slot k; an emptied element ends the loop, since its length becomes zero.
			for (int k = 0; k < elm[e].length;) {
				int n1 = elm[e][k];
				int n2 = elm[e][(k+1)%elm[e].length];
				if (Vect.squareDistance(nd[n1], nd[n2]) < sqEpsilon) { 
					Msg.infoln("Deleting elem "+e+" edge "+k);
					deleteNode(elm, e, k);
					++nremove;
				} else {
					++k;
				}
			}
		}
		Msg.infoln(nremove+" edges removed.");
	}
	protected Mus createGeom() {
		return new Pol();
	}
	/**
	 * Removes node k, the start of the short edge: a quad [a,b,c,d] with k=1 becomes [a,c,d],
	 * while a triangle becomes empty.
	 */
	private void deleteNode(int[][] elm, int e, int k) {
		int[] onedge = new int[elm[e].length - 1];
		// 節点が３未満になる要素は空にする
		if (onedge.length < 3) {
			elm[e] = new int[0];
			return;
		}
		for (int j = 0; j < k; j++) 
			onedge[j] = elm[e][j];
		for (int j = k+1; j < elm[e].length; j++) 
			onedge[j-1] = elm[e][j];
		elm[e] = onedge;
	}
	public static void main(String[] args) throws IOException {
		Pol pol = new Pol(args[0]);
		ZeroLenEdgeRemover zler = new ZeroLenEdgeRemover (pol);
		zler.apply();
		((Pol) zler.getGeom()).testsave("deleted.pol");
	}
}
