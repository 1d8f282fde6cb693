/*
 * Accepts a PlotModel or a plain GraphModel and wraps the plain one in a DefaultPlotModel, so the
 * plot view underneath receives a PlotModel or null.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.generic.DataFlow;

import java.awt.LayoutManager;

public abstract class AbstractGraphView extends AbstractPlotView
{
	public AbstractGraphView()
	{}

	public AbstractGraphView(LayoutManager layout)
	{
		super(layout);
	}
	public void setModel(GraphModel model)
	{
		if(model==null)	super.setModel((PlotModel)null);
		else if(model instanceof PlotModel)
			{super.setModel((PlotModel)model);}
		else
			{super.setModel(new DefaultPlotModel(model));}
	}
	public Class getInputType()
	{
		return GraphModel.class;
	}
	public void setInputObject(DataFlow data)
	{
		if(data.getData() instanceof PlotModel)
			super.setInputObject(data);
		else
		setModel((GraphModel)data.getData());
	}
}
