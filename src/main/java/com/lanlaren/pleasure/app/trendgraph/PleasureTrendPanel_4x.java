package com.lanlaren.pleasure.app.trendgraph;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PChannelView;
import com.lanlaren.pleasure.app.trendgraph.pstyle4x.PTrendView_4x;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Presentation panel for Pleasure trend view in 4x mode.
 */
 
public class PleasureTrendPanel_4x 
	extends 
		AbstractVisualComponent 
	implements 
		SourceUnit,
		DestinationUnit
{
	
	/**
	 * This is the 4x trend view. The channel view on the east side is the same class used by the
	 * standard panel.
	 */
	PTrendView_4x ptrendView_4x;		
	PChannelView channelView;
	Dimension preferredSize = new Dimension(600,350);
	/**
	 * Output is read from this field, and setInputObject does not assign it.
	 */
	DataFlow dataObject;

	public PleasureTrendPanel_4x() 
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
		ptrendView_4x.setEnabled(enabled);
		channelView.setEnabled(enabled);
	}	
	
	private void initGUI()
	{
		ptrendView_4x = new PTrendView_4x();
		channelView = new PChannelView();
		add(ptrendView_4x);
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
		ptrendView_4x.setInputObject(dataObject);
		// Both views receive the same input object before the destination is activated.
		channelView.setInputObject(dataObject);
		
		// Runs after both views are updated.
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
