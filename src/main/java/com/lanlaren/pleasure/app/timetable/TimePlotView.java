/*
 * Contract for a model-listening view that holds a PlotModel and exposes the component that
 * receives key bindings.
 */
package com.lanlaren.pleasure.app.timetable;

import com.lanlaren.apputil.mvc.ModelListener;
import com.lanlaren.dataview.PlotModel;

import javax.swing.JComponent;

public interface TimePlotView extends ModelListener{
	public void setPlotModel(PlotModel pm);
	public PlotModel getPlotModel();
	public JComponent getKeyEventComponent();
}
