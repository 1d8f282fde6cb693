/*
 * Uses the same layout as the channel view, but the inner view is a BasePlotView and the pane is
 * built with a different last bound. There is no preferred size and no drop handling. Viewport
 * changes move from the pane to the inner plot. setModel stores the model in dataModel itself.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.generic.DataFlow;

import java.awt.BorderLayout;

import javax.swing.event.TableModelEvent;

/**
 * A Generic View for <code>GraphModel</code>.
 */
public class ScalableGraphView extends AbstractPlotView
{
  ViewportPane viewportPane;
  AbstractPlotView plotBody;

  /**
   * Creates a new ScalableGraphView
   */
  public ScalableGraphView()
  {
    super(new BorderLayout());
    initGUI();
  }

  private void initGUI()
  {
    plotBody= new BasePlotView(true);
    viewportPane= new ViewportPane(1e-5,2.,1e-5,100.);
    viewportPane.setViewComponent(plotBody);
    add(viewportPane);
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

  /**
   * A null argument is not treated as a special case; it goes to the DefaultPlotModel constructor
   * like any other non-PlotModel.
   */
  public void setModel(GraphModel gmodel)
  {
      PlotModel pmodel;
      if(gmodel instanceof PlotModel)
        pmodel= (PlotModel )gmodel;
      else
        pmodel= new DefaultPlotModel(gmodel);
      plotBody.setModel(pmodel);
      // The viewport listener checks dataModel, set here, to decide whether to fire a value-source
      // event.
      dataModel= pmodel;
  }
  
  public void tableChanged( TableModelEvent event )
  {
          repaint();
  }

  /**
   * The range is set on the inner plot and on the pane, so the scroll state and the drawing stay
   * in agreement.
   */
  public void  setViewport( Rect2D range )
  {
     plotBody.setViewport(range );  
     viewportPane.setViewport(range);
  }

  public Rect2D getViewport()
  {
     return plotBody.getViewport();  
  }
  
  
  public Class getInputType()
  {
    return GraphModel.class;
  }
  public void setInputObject( DataFlow source )
  {
      setModel((GraphModel)source.getData());
  }





}
