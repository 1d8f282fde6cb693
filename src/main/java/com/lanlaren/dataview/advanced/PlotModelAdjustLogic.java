/*
 * Sets the current min and max of plot model columns, for one channel or for every plottable
 * column. Recompute samples the column's data to find its range, adjust passes the current range
 * through Minmax.toAdjustedBy10, and reset restores the column's full min and max. The master
 * variants loop over getPlottableColumnAt for each plottable index.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.ControlFlag;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.PlotModel;

public class PlotModelAdjustLogic {
public void adjustMinmax(PlotModel model, int channel) {
	singleColumnAdjustment(model, channel);
}

public void recomputeMinmax(PlotModel model, int channel) {
	singleColumnRecomputation(model, channel);
}

public void resetMinmax(PlotModel model, int channel) {
	model.setCurrentColumnMinmax(channel, model.getColumnMin(channel),
		model.getColumnMax(channel));
}

public void adjustMasterMinmax(PlotModel model) {
	totalIndivisualnAdjustment(model);
}

public void recomputeMasterMinmax(PlotModel model) {
	totalIndivisualnRecomputation(model);
}

public void resetMasterMinmax(PlotModel model) {
	int n = model.getPlottableColumnCount();
	for (int i = 0; i < n; i++) {
		int ch = model.getPlottableColumnAt(i);
		model.setCurrentColumnMinmax(ch, model.getColumnMin(ch),
			model.getColumnMax(ch));
	}
}

void singleColumnRecomputation(PlotModel model, int ch) {
	float[] value = null;
	// The range is taken from 200 y values filled over AlphaRange.unit with normalizing turned
	// off, so min and max are in the column's own values rather than a normalized scale.
	int quick_width = 200;

	Minmax mm = null;

	/* sample the data of this channel */
	value = MemoryPool.allocFloatArray(quick_width);
	ControlFlag flag = new ControlFlag();
	flag.setNormalize(false);

	model.fillYValuesInto(
		value,
		0,
		quick_width,
		AlphaRange.unit,
		ch,
		flag);

	/* compute minmax */
	mm = Minmax.computeFrom(
		value,
		0,
		quick_width,
		-1E29F,
		1E29F);

	/* recycle for reusing */
	MemoryPool.freeFloatArray(value);

	// When computeFrom returns null the current range is left as it was.
	if (mm != null) {
		model.setCurrentColumnMinmax(ch, mm.min, mm.max);
	}
}

void singleColumnAdjustment(PlotModel model, int ch) {
	/* adjust minmax for better appearance */
	Minmax mm = null;

	mm = new Minmax(model.getCurrentColumnMin(ch), model.getCurrentColumnMax(ch));
	mm = mm.toAdjustedBy10();

	model.setCurrentColumnMinmax(ch, mm.min, mm.max);

}

void totalIndivisualnAdjustment(PlotModel model) {
	int n = model.getPlottableColumnCount();
	for (int i = 0; i < n; i++) {
		int ch = model.getPlottableColumnAt(i);
		singleColumnAdjustment(model, ch);
	}
}

void totalIndivisualnRecomputation(PlotModel model) {

	int n = model.getPlottableColumnCount();
	for (int i = 0; i < n; i++) {
		int ch = model.getPlottableColumnAt(i);
		singleColumnRecomputation(model, ch);
	}
}

}
