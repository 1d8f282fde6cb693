/*
 * Computes an int slice of an item list relative to a reference data fragment.
 */
package com.lanlaren.dataview.dataset;

public interface Slicer {
	public int slice (ItemList itemList, DataFragment reference);
}
