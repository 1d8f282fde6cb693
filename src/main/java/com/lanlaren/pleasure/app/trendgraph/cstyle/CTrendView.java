/*
 * Shows one trend plot by wrapping a PPlotView in a PScaleFraming and placing only the framing in
 * the BorderLayout centre. As a DestinationUnit it reports PlotModel as its input type, and
 * setInputObject casts the flow data and passes it to setModel. setModel gives the same model to
 * both subcomponents. setEnabled, makeDragEnabled and cleanUp are passed on to both as well. Every
 * method dereferences the two subcomponents, so they must be built in the constructor before
 * anything else is called.
 */
package com.lanlaren.pleasure.app.trendgraph.cstyle;

import com.lanlaren.apputil.datatransfer.DragEnabler;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.renderer.DefaultView;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PPlotView;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PScaleFraming;

import java.awt.BorderLayout;
import java.awt.dnd.DragGestureListener;

public class CTrendView extends AbstractVisualComponent
		implements DestinationUnit, CleanUpSupport {
	
	// Model
	PlotModel dataModel;
	
	// Components
	PPlotView pplotView;
	PScaleFraming pscaleFraming;
	
	// Connection
	static Class plotModelClass;
	
	
	/*********************************
	 *		Public Methods
	**********************************/
	
	/** Creates a default view */
	public CTrendView() {
		super(new BorderLayout());
		
		// Builds pplotView and pscaleFraming, which every public method below needs to exist.
		initGUI();
	}
	/** Returns an embedded view implementation */
	public DefaultView getPlotView() { return pplotView; }
	public void setChannelCount(int count) {
		pplotView.setChannelCount(count);
	}
	public void setChannelOffset(int offset) {
		pplotView.setChannelOffset(offset);
	}
	/** Makes the embedded view and its scale frame drag sources for the listener */
	public void makeDragEnabled(DragGestureListener listener) {
		DragEnabler enabler = new DragEnabler(listener);
		enabler.makeDragEnabled(pplotView);
		enabler.makeDragEnabled(pscaleFraming);
	}
	/** Sets enable status of this component and the embedded view */
	public void setEnabled(boolean status) {
		super.setEnabled(status);
		pscaleFraming.setEnabled(status);
		pplotView.setEnabled(status);
	}
	
	
	/*********************************
	 *		Subcomponents
	**********************************/
	
	private void initGUI() {
		pplotView = new PPlotView();
		pscaleFraming = new PScaleFraming(pplotView);
		
		// The plot view goes to the framing's constructor and is not added here directly, so the
		// framing is the only child of this panel.
		add(pscaleFraming);
	}
	
	
	/*********************************
	 *	Destination Unit Support
	**********************************/
	
	/** Returns <code>PlotModel</code> class reference */
	public Class getInputType() {
		if(plotModelClass==null) {
			plotModelClass = classForName("com.lanlaren.dataview.PlotModel");
		}
		return plotModelClass;
	}
	/** Sets input object */
	public void setInputObject(DataFlow flow) {
		// A flow carrying something other than a PlotModel fails here with ClassCastException,
		// while null data is passed on to both subcomponents.
		setModel((PlotModel)flow.getData());
	}
	
	/*********************************
	 *		Implementation
	**********************************/
	
	public void setModel(PlotModel model) {
		dataModel = model;
		pplotView.setModel(model);
		pscaleFraming.setModel(model);
		
		repaint();
	}
	public PlotModel getModel() { return dataModel; }
	public void cleanUp() {
		pplotView.cleanUp();
		pscaleFraming.cleanUp();
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an Error so that getInputType needs no throws
	 * clause.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
