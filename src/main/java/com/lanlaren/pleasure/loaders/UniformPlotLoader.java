/*
 * Holds a graph model as a UniformPlotModel and hands it on as this loader's output, wrapped in a
 * DataFlow.
 */
package com.lanlaren.pleasure.loaders;

import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.DefaultUniformPlotModel;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.UniformPlotModel;

public class UniformPlotLoader extends GraphLoader		{
	UniformPlotModel plotObject;

	public String getName(){
		return "UniformPlotLoader";
	}

	public String getDescription(){
		return "Loads uniform graph file.";
	}

	public Class getOutputType(){
		return UniformPlotModel.class;
	}

	public DataFlow getOutputObject(){
		return new DataFlow(this, plotObject);
	}

	/**
	 * A model that is already uniform is kept as is; any other is wrapped in a
	 * DefaultUniformPlotModel.
	 */
	void setModel(GraphModel model){
		if (model instanceof UniformPlotModel)
			plotObject = (UniformPlotModel)model;
		else
			plotObject = new DefaultUniformPlotModel(model);
	}
}
