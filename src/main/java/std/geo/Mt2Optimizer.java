/*
 * Removes nodes shared by exactly three mutually adjacent triangles by replacing those triangles
 * with one. Works on a clone with neighbour connectivity built. For each element, it looks for a
 * neighbour's neighbour that borders the element again. orderedCount tallies the four distinct
 * nodes of the three triangles, and reorder drops the node counted three times. Merged slots are
 * marked -1 and removed, and unlinked nodes are deleted.
 */
package std.geo;

import std.basic.Msg;

/**
 * Deletes unnecessary node by union of elements.
 */
public class Mt2Optimizer {
	
	public Mt2 apply(Mt2 mt2) {
		mt2 = (Mt2) mt2.clone();
		// Fills cnct, the per-element neighbour indices or -1, which the search below walks.
		mt2.setCnct();

		int ninod[] = new int[4];
		int icount[] = new int[4]; 
		int nelm_new = mt2.nelm; 
		for (int k = 0; k < mt2.nelm; k++) {
			try {
				l1 : for (int k1 = 0; k1 < 3; k1++) {
					int k1e = mt2.cnct[k][k1];
					if (k1e == -1)
						continue;
					for (int k2 = 0; k2 < 3; k2++) {
						int k2e = mt2.cnct[k1e][k2];
						if (k2e == -1 || k2e == k)
							continue;
						for (int k3 = 0; k3 < 3; k3++) {
							int k3e = mt2.cnct[k2e][k3];
							// Found k, k1e and k2e as three triangles that each border the other
							// two.
							if (k3e == k) {
								for (int i = 0; i < 4; i++)
									icount[i] = 0;
								orderedCount(ninod, icount, mt2.elm[k]);
								orderedCount(ninod, icount, mt2.elm[k1e]);
								orderedCount(ninod, icount, mt2.elm[k2e]);
								reorder(ninod, icount);
								
								// Slots are nullified only after counting and reordering
								// succeeded, so a GeoException leaves all three triangles
								// unchanged.
								nullify(mt2.elm[k], mt2.cnct[k]);
								nullify(mt2.elm[k1e], mt2.cnct[k1e]);
								nullify(mt2.elm[k2e], mt2.cnct[k2e]);
								
								// Element k keeps a row and becomes the merged triangle, so the
								// compaction keeps it while two slots drop out.
								mt2.elm[k][0] = ninod[0];
								mt2.elm[k][1] = ninod[1];
								mt2.elm[k][2] = ninod[2];
								nelm_new -= 2;
								Msg.infoln("Node " + ninod[3] + " is judged as unnecessary node!.");
								// Each element merges at most once per pass.
								break l1;
							}
						}
					}
				}
			} catch (GeoException e) { // failure of the operation
				continue;
			}
		}
		
		int elm2[][] = new int[nelm_new][];
		int p = 0;
		for (int i = 0; i < mt2.nelm; i++) {
			// Nullified rows start with -1 and are dropped, keeping survivors in their original
			// order.
			if (mt2.elm[i][0] != -1) {
				elm2[p] = mt2.elm[i];
				p++;
			}
		}
		int delCount = mt2.nelm - nelm_new;
		
		mt2.cnct = null; // abolish
		mt2.nelm = nelm_new;
		mt2.elm = elm2;
		Msg.infoln(delCount + " elements deleted!");
		
		mt2.deleteUnlinkedNodes();
		return mt2;
	}
	
	static void nullify(int[] elm, int[] cnct) {
		for (int i = 0; i < 3; i++) {
			elm[i] = -1;
			cnct[i] = -1;
		}
	}
	
	/** Puts connectivity which satisfies the repeated index order. */
	static final void reorder(int[] ninod, int[] icount) throws GeoException {
		// detect the node counted three times
		for (int i = 0; i < 4; i++) {
			// The node counted three times is the shared inner one; shifting removes it, so
			// {a,b,c,d} with b counted three times becomes {a,c,d} and then, after the swap,
			// {c,a,d}.
			if (icount[i] == 3) {
				for (int i2 = i + 1; i2 < 4; i2++)
					ninod[i2 - 1] = ninod[i2];
				// Since element k's nodes fill slots 0 to 2 first, removing slot 0 or 2 already
				// leaves k's winding, while removing slot 1 needs this swap to keep it.
				if (i == 1) {
					int temp = ninod[1];
					ninod[1] = ninod[0];
					ninod[0] = temp;
				}
				return;
			}
		}
		Msg.errln("No count-3 node provided!");
		throw new GeoException("No count-3 node provided!");
	}

	/** Counts the nodes of the element into the table of at most four distinct nodes. */
	static final void orderedCount(int[] ninod, int[] icount, int[] elmElem)
			throws GeoException {
		for (int elm = 0; elm < 3; elm++) {
			boolean exist = false;
			for (int i = 0; i < 4; i++) {
				// Empty slots are skipped so a stale node value left from an earlier element can't
				// match.
				if (icount[i] == 0)
					continue;
				if (ninod[i] == elmElem[elm]) {
					icount[i]++;
					exist = true;
					break;
				}
			}
			if (!exist) {
				boolean assertSuccess = false;
				for (int i = 0; i < 4; i++) {
					if (icount[i] == 0) {
						// storage of inod.
						ninod[i] = elmElem[elm];
						icount[i]++;
						assertSuccess = true;
						break;
					}
				}
				// A fifth distinct node means the three triangles don't form a fan around one
				// node, and the throw aborts the merge for this element.
				if (!assertSuccess) {
					Msg.errln("Node " + elmElem[elm]
							+ " is in the bad connectivity situation");
					throw new GeoException("Node " + elmElem[elm]
							+ " is in the bad connectivity situation");
				}
			}
		}
	}

	/** Deletes unnecessary node by union of elements (optimization). */
	public static Mt2 optimize(Mt2 mt2) {
		Mt2Optimizer opt = new Mt2Optimizer();
		return opt.apply(mt2);
	}
}
