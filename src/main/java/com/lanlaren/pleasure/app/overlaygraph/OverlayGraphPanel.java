/*
 * Swing panel acting as both a destination and a source in a data flow. It takes a DataFlow whose
 * data is a PlotModel and shows that model in a plot view, a channel list and a time scale bar. It
 * then hands the same DataFlow on unchanged. initGUI must run before setModel, since setModel
 * dereferences the three views it creates. Input and output type are both PlotModel, resolved
 * lazily and cached in a static field.
 */
package com.lanlaren.pleasure.app.overlaygraph;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.advanced.IChannelListPanel;
import com.lanlaren.dataview.advanced.PlotModelView;
import com.lanlaren.dataview.renderer.DefaultView;
import com.lanlaren.dataview.renderer.SimpleTimeScaleRenderer;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PPlotView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;

public class OverlayGraphPanel

	extends AbstractVisualComponent

	implements

	SourceUnit,
	DestinationUnit {


	public OverlayGraphPanel() {

		super( new BorderLayout( 5,5 ) );

		initGUI();
	}

	private void initGUI() {

		// A 5-pixel empty margin on every side, matching the 5-pixel layout gaps.
		setBorder( BorderFactory.createEmptyBorder( 5,5,5,5 ) );

		plotView = new PPlotView();
		infoPlotView = new IChannelListPanel();
		timeScaleRenderer = new SimpleTimeScaleRenderer();

		// The renderer is kept as a field so that setModel can later point the bar at the new
		// model.
		DefaultView timeScaleBar = new DefaultView(
			timeScaleRenderer,
			new Dimension( 12,12 )
		);

		plotView.setBackground( Color.black );
		// A preferred size of 300x250 gives the plot area a starting size in the centre region.
		plotView.setPreferredSize( new Dimension( 300,250 ) );

		infoPlotView.setBackground( Color.darkGray );

		// Plot in the centre, channel list to the east, time bar along the south edge.
		add( plotView, BorderLayout.CENTER );
		add( infoPlotView, BorderLayout.EAST );
		add( timeScaleBar, BorderLayout.SOUTH );
	}

	public void setModel( PlotModel dataModel ) {

		// The same model goes to all three views so they show one data set, then the panel
		// repaints.
		plotView.setModel( dataModel );
		infoPlotView.setModel( dataModel );
		timeScaleRenderer.setModel( dataModel );

		this.dataModel = dataModel;
		repaint();
	}

	// Implementation of SourceUnit and DestinationUnit
        public Class getInputType() {
            // Input and output share one type, so the panel can sit between any two PlotModel
            // units.
            return plotModelClass == null? plotModelClass = class$("com.lanlaren.dataview.PlotModel") : plotModelClass;
        }

        public Class getOutputType() {
            return plotModelClass == null? plotModelClass = class$("com.lanlaren.dataview.PlotModel") : plotModelClass;
        }

	public void setInputObject( DataFlow dataObject ) {

		this.dataObject = dataObject;
		// The cast throws ClassCastException if the data is not a PlotModel, and the views take
		// the new model before activateDestination is called.
		setModel( (PlotModel)dataObject.getData() );
		activateDestination();
	}

	public DataFlow getOutputObject() {

		// Returns the DataFlow received as is, or null before any input arrives.
		return dataObject;
	}

	PlotModelView plotView;

	IChannelListPanel infoPlotView;

	SimpleTimeScaleRenderer timeScaleRenderer;

	PlotModel dataModel;

	DataFlow dataObject;

	static Class plotModelClass;

	// Resolves a class by name, failing as a missing class definition
	static Class class$(String className) {
		try { return Class.forName(className); }
		catch(  java.lang.ClassNotFoundException ex ) {

			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
}

// end of OverlayGraphPanel
