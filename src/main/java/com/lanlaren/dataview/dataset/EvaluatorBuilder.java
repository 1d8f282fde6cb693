/*
 * Factory that produces Evaluator instances through createEvaluator.
 */
package com.lanlaren.dataview.dataset;

public interface EvaluatorBuilder {
	public Evaluator createEvaluator();
}
