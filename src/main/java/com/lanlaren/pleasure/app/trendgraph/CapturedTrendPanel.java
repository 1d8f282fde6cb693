package com.lanlaren.pleasure.app.trendgraph;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.renderer.DefaultView;
import com.lanlaren.pleasure.app.trendgraph.cstyle.CTrendView;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Presentation panel for captured trend view.
 */
 
public class CapturedTrendPanel 
	extends 
		AbstractVisualComponent 
	implements 
		DestinationUnit,
		CleanUpSupport
{
		
	/**
	 * Every view-related call in this class delegates to this view, so it must exist before any
	 * other method is called.
	 */
	CTrendView ctrendView;
	/**
	 * Returned as the same shared instance by getPreferredSize, so changing this object changes
	 * the size the panel reports.
	 */
	Dimension preferredSize = new Dimension(600,350);

	/**
	 * initGUI runs inside the constructor, so ctrendView is set before any delegating method can
	 * be reached.
	 */
	public CapturedTrendPanel() 
	{
		super(new BorderLayout());
		
		initGUI();
		setName("CapturedGraph");
		setDescription("Displays Captured Graph");
	}

	/**
	 * Returns component design view.
	 */	
	public DefaultView getPlotView()
	{
		// Exposes the inner view's design view rather than one owned by this panel.
		return ctrendView.getPlotView();
	}
	
	/**
	 * Enables or disables component.
	 */	
	public void setEnabled(boolean enabled)
	{
		// The inner view is toggled as well, because disabling only the container would leave the
		// child view's own state unchanged.
		super.setEnabled(enabled);
		ctrendView.setEnabled(enabled);
	}

    public Dimension getPreferredSize() 
    {
    	return preferredSize;
    }	
	
	/**
	 * Initializes the GUI.
	 */	
	private void initGUI()
	{
		ctrendView = new CTrendView();
		add(ctrendView);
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
	 */
	public void setInputObject(DataFlow dataObject)
	{
		// TODO splittar mer intelligent
		ctrendView.setInputObject(dataObject);
	}
	
	/**
	 * Sets the model, which is PlotModel object.
	 * @param model PlotModel object (PlotModel).
	 */		
	public void setModel(PlotModel model)
	{
		ctrendView.setModel(model);
	}
	
	/**
	 * Returns the model, which is PlotModel object.
	 * @return PlotModel object.
	 */		
	public PlotModel getModel()
	{
		return ctrendView.getModel();
	}	


	/**
	 * Cleans up the trend panel.
	 */	
	public void cleanUp()
	{
		ctrendView.cleanUp();
	}

	/**
	 * Wraps the current model for copy and paste. The model must implement CloneableObject, or the
	 * cast fails with ClassCastException.
	 */
	public URLRepresentation getURLRepresentation()
	{
		
		PlotModel model = ctrendView.getModel();
		CopyPasteResource res = new CopyPasteResource((CloneableObject) model);
		URLRepresentation urlRep = null;
			
		// If ResourceException is thrown, the stack trace is printed and null is returned, so
		// callers must handle a null representation.
		try {
			urlRep = new URLRepresentation(res);		
		}
		catch (ResourceException re) {
			re.printStackTrace();
		}
		
		return urlRep;
		
	}
	
}
