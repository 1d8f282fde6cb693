/*
 * Keeps an ItemList of evaluation results and exposes it through getItemList.
 */
package com.lanlaren.dataview.dataset;

public class EvaluationData {
	ItemList list = new ItemList();

	public EvaluationData () {
		list = new ItemList();
	}
	
	public ItemList getItemList() {
		return list;
	}
}
