/*
 * Defines one unit of evaluation logic. It receives a plot model and a data fragment, reports its
 * mark count, domain range and sample count, and maps a double to a float result. It can also
 * switch calibration mode and read or set calibration data as a Minmax.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.PlotModel;

public interface EvaluationLogic {
	/**
	 * A very large negative float constant held under the name of an invalid mark.
	 */
	public static final float MARK_INVALID = -1e30f;
	
	public void setSampleData(PlotModel sampledata);
	public void setDataFragment(DataFragment datafragment);
	public int getPreferredMarkCount();
	public AlphaRange getDomainRange();
	public int getSampleCount();
	public float evaluate(double d);
	public void setCaribrationMode(boolean cal);
	public Minmax getCaribrationData();
	public void setCaribrationData(Minmax minmax);
}
