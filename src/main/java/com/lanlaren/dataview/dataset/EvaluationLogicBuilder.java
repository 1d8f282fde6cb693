package com.lanlaren.dataview.dataset;

import java.awt.Component;

/**
 * EvaluationLogicBuilder generates instance of concrete EvaluationLogic object,
 * and has responsiblity to maintain all objects.
 * To construct EvaluationLogic, first you shall call {@link #createEvaluationLogic()} method.
 * Sometimes paramters for calculation in EvaluationLogic shall be configured by a persons.
 * In such case, you shall call {@link #showControlPanel(Component)} method.
 * @see EvaluationLogic
 */
public interface EvaluationLogicBuilder {
	/**
	 * A builder creates and keeps EvaluationLogic instances; the preferred sample count sets how
	 * many it keeps at once.
	 */
	public String getDescription();
	/**
	 * sets a preffered number of instances of EvaluationLogic, that this builder object
	 * maintains at the same time.
	 */
	public void setPreferredSampleCount (int n);
	/**
	 * returns a preffered number of instances of EvaluationLogic, that this builder object
	 * maintains at the same time.
	 */
	public int getPreferredSampleCount();
	/**
	 * Call showControlPanel only when this returns true, so the user can set parameters before
	 * createEvaluationLogic.
	 */
	public boolean isControlPanelAvailable();
	public void showControlPanel(Component parantcomponent);
	public EvaluationLogic createEvaluationLogic();
}
