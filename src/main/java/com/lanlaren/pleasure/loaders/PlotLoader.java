/*
 * GraphLoader whose output is a PlotModel: its setModel override keeps each model loadFile builds
 * as is when it is already a PlotModel and wraps it otherwise.
 */
package com.lanlaren.pleasure.loaders;

import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.DefaultPlotModel;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.PlotModel;

public class PlotLoader extends GraphLoader {
	PlotModel plotObject;

	public PlotLoader() {
	}

	public String getName() {
		return "PlotLoader";
	}

	public String getDescription() {
		return "Loads uniform graph file.";
	}

	public Class getOutputType() {return PlotModel.class;}

	/**
	 * The inherited dataObject is never set here, so output comes only from plotObject.
	 */
	public DataFlow getOutputObject() {return new DataFlow(this, plotObject);}

	void setModel(GraphModel graphModel) {
		if(graphModel instanceof PlotModel)	{
			plotObject=(PlotModel)graphModel;
		}
		else {
			plotObject=new DefaultPlotModel(graphModel);
		}
	}
}
