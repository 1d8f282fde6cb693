/*
 * Groups the three parts of a search: a Selector that picks channels, a Slicer and an Evaluator.
 * They are plain fields with no validation, and any part left unset stays null.
 */
package com.lanlaren.dataview.dataset;

public class SearchCondition {

	Selector	selector;
	Slicer		slicer;
	Evaluator	evaluator;

	public Selector getSelector () {
		return selector;
	}

	public void setSelector (Selector selector) {
		this.selector = selector;
	}

	public Slicer getSlicer () {
		return slicer;
	}

	public void setSlicer (Slicer slicer) {
		this.slicer = slicer;
	}

	public Evaluator getEvaluator () {
		return evaluator;
	}

	public void setEvaluator (Evaluator evaluator) {
		this.evaluator = evaluator;
	}
}
