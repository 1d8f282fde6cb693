package com.lanlaren.pleasure.app.trendgraph;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PChannelView;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PTrendView;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Presentation panel for original Pleasure trend view.
 */
 
public class PleasureTrendPanel 
	extends 
		AbstractVisualComponent 
	implements 
		SourceUnit,
		DestinationUnit
{
	
	/**
	 * The trend view fills the centre of the BorderLayout, and the channel view is docked on the
	 * east side.
	 */
	PTrendView ptrendView;		
	PChannelView channelView;
	Dimension preferredSize = new Dimension(600,350);
	/**
	 * The last input received, returned unchanged as output so the next unit in the flow gets the
	 * same object.
	 */
	DataFlow dataObject;

	public PleasureTrendPanel() 
	{
		super(new BorderLayout());
		
		initGUI();
		setName("TrendGraph");
		setDescription("Displays Trend Graph");
	}

    public Dimension getPreferredSize() 
    {
    	return preferredSize;
    }	

	/**
	 * Both child views follow the panel's enabled state.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		ptrendView.setEnabled(enabled);
		channelView.setEnabled(enabled);
	}	
	
	private void initGUI()
	{
		ptrendView = new PTrendView();
		channelView = new PChannelView();
		add(ptrendView);
		add(channelView,BorderLayout.EAST);
	}
	
	/**
	 * Returns the input type, which is PlotModel.
	 */
	public Class getInputType()
	{
		return PlotModel.class;
	}

	/**
	 * Sets the input object, which is DataFlow object.
	 *
	 * @param dataObject Input data object.
	 * 
	 */
	public void setInputObject(DataFlow dataObject)
	{
		// TODO splittar mer intelligent
		this.dataObject=dataObject;

		// Both views get the same DataFlow object. The field is stored first, so getOutputObject
		// already returns it when activateDestination runs.
		ptrendView.setInputObject(dataObject);
		channelView.setInputObject(dataObject);
		
		// Runs only after both views have the new input.
		activateDestination();
	}	

	public Class getOutputType()
	{
		return PlotModel.class;
	}

	/**
	 * Returns data object.
	 * @return the data object.
	 */
	public DataFlow getOutputObject()
	{
		return dataObject;
	}

}
