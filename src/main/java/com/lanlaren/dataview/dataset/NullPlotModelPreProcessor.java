/*
 * Passes PlotModel messages through a data-flow chain, but replaces a super message with a flow
 * carrying a new empty TrendDataPlotModel. Dispose messages are the exception and pass through
 * untouched. A structure change is fed through the same path as a new-model message. Each result
 * is stored for getOutputObject before activateDestination notifies the next stage.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractProcessor;
import com.lanlaren.apputil.generic.DataFlow;

public class NullPlotModelPreProcessor extends AbstractProcessor	{
/**
 * Construct the pre-processor that replaces super messages with an empty TrendDataPlotModel
 */
	public NullPlotModelPreProcessor () {
		setDescription("Converts null data to emptry TrendDataPlotModel");
	}

	final static boolean debug = false;

	static Class plotModelClass;

	DataFlow	data;

	public	Class	getInputType () {
		return plotModelClass == null ?
			plotModelClass = classForName ("com.lanlaren.dataview.PlotModel") :
			plotModelClass;
	}

	public Class	getOutputType () {
		return plotModelClass == null ?
			plotModelClass = classForName ("com.lanlaren.dataview.PlotModel") :
			plotModelClass;
	}

	// ModelListener
	public void	notifyStructureChange () {
		setInputObject (DataFlow.getNewModelMessage (this));
	}

	// ObjectReceiver
	public void	setInputObject (DataFlow data) {
		if (data.isSuperMessage ()) {
			D.b("NullPlotModelPreProcessor:" + data);

			// replace it
			if (data.isDisposeMessage ()) {
				this.data = data;
			}
			else {
				this.data = new DataFlow (this, new TrendDataPlotModel ());
			}
		}
		else {
			this.data = data;
		}

		activateDestination ();
	}

	// ObjectSource
	public	DataFlow	getOutputObject () {
		return	data;
	}

	static Class classForName (String name) {
		try
		{
			return Class.forName (name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
