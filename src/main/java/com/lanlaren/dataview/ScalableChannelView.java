/*
 * Wraps an InfoPlotView in a ViewportPane so one channel can be scrolled and zoomed. Viewport
 * changes made in the pane are forwarded to the inner plot, and setViewport pushes a range to both
 * so they stay in step. setModel turns any GraphModel that is not already a PlotModel into a
 * DefaultPlotModel and hands the result to the inner view and the base class. A drop loads a graph
 * from the dropped address through GraphLoader and swaps it into the current DefaultPlotModel in
 * place.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.pleasure.loaders.GraphLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.event.TableModelEvent;

import std.basic.D;

/**
 * A Channel Bar
 */
public class ScalableChannelView extends AbstractPlotView
{
  ViewportPane viewportPane;
  AbstractPlotView plotBody;

  /**
   * Creates a new ScalableChannelView
   */
  public ScalableChannelView()
  {
    super(new BorderLayout());
    initGUI();
  }

  private void initGUI()
  {
    setPreferredSize(new Dimension(200,50));
    plotBody= new InfoPlotView(true);
    viewportPane= new ViewportPane(1e-5,2.,1e-5,2.);
    viewportPane.setViewComponent(plotBody);
    add(viewportPane);
    // Whenever the pane's viewport changes, the inner plot gets the new rectangle; if the current
    // model is also a ValueSource, listeners are told its values may have moved with the view.
    viewportPane.addViewportListener(new ViewportListener()
    {
      public void viewportChanged(ViewportEvent event)
      {
        Rect2D rg= event.getViewport();
        plotBody.setViewport(rg);
	if(dataModel instanceof ValueSource)
		fireValueSourceEvent();
      }
    }
    );
  }

  public void setModel(GraphModel gmodel)
  {
      // A null model stays null and is passed on as null; a PlotModel is used as is, without
      // wrapping.
      PlotModel pmodel=null;
      if(gmodel instanceof PlotModel)
        pmodel= (PlotModel )gmodel; else
      if(gmodel != null)
        pmodel= new DefaultPlotModel(gmodel);
      // The inner view is given the model before the base class.
      plotBody.setModel(pmodel);
      super.setModel(pmodel);
  }
  
  public void tableChanged( TableModelEvent event )
  {
          repaint();
  }

  /**
   * Both the inner plot and the pane receive the range, so the pane's scroll state matches what is
   * drawn.
   */
  public void  setViewport( Rect2D range )
  {
     plotBody.setViewport(range );  
     viewportPane.setViewport(range);
  }

  public Rect2D getViewport()
  {
     // The inner plot's viewport is the one reported.
     return plotBody.getViewport();  
  }
  
  
  public Class getInputType()
  {
    return GraphModel.class;
  }
  public void setInputObject( DataFlow source )
  {
      // The flow's data must be a GraphModel, or the cast throws ClassCastException.
      setModel((GraphModel)source.getData());
  }
  
  /**
   * Perform the directed operation.
   * @param obj0 the dropped object: the URLRepresentation (or string) of its address.
   * @return true if the drop operation has been caught.
   */
  protected boolean setDropObject( Object obj0, Point p )
  {
    // A URLRepresentation supplies its URL string; any other object is cast to String, so other
    // types throw ClassCastException.
    String url= obj0 instanceof URLRepresentation? ((URLRepresentation)obj0).toURLString(): (String)obj0;
    D.b("........ScalableChannelView: setDropObjject caught! obj="+url);        
    GraphLoader loader= new GraphLoader();
    loader.setInputObject(url);
    Object obj= loader.getOutputObject().getData();
    // If the loader yields nothing, or something that is not a GraphModel, the drop is refused.
    if(obj==null || !(obj instanceof GraphModel)) return false;
    GraphModel gmodel= (GraphModel)obj;
    // Only a DefaultPlotModel can take the new graph in place; with any other model the drop is
    // refused and the model is left unchanged.
    if(dataModel instanceof DefaultPlotModel) 
      ((DefaultPlotModel)dataModel).setGraphModel(gmodel);
    else 
    {
      D.b("   setDropObject cannot be applied! ");        
      return false;
    }
    return true;
  }  
}
