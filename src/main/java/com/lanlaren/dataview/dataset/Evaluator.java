/*
 * Evaluates a DataFragment into EvaluationData, with a calibration switch, an update listener, and
 * init and abort hooks.
 */
package com.lanlaren.dataview.dataset;

import java.awt.event.ActionListener;

public interface Evaluator {
	public EvaluationData evaluate(DataFragment etd);
	public void setCaribrationMode(boolean cal);
	public boolean isCaribrationDataAvailable();
	
	public void setUpdateAction(ActionListener updaction);
	public void init();
	public void abort();
}
