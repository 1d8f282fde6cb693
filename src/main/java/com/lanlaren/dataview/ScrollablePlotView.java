/*
 * Places a BasePlotView inside a ViewportPane. Pane viewport changes go to the inner plot and fire
 * a value-source event when the model is a ValueSource. Unlike the scalable views, setModel takes
 * a PlotModel directly and does no wrapping.
 */
package com.lanlaren.dataview;

import java.awt.BorderLayout;

import javax.swing.event.TableModelEvent;

public class ScrollablePlotView extends AbstractPlotView
{
  ViewportPane viewportPane;
  AbstractPlotView plotBody;

  public ScrollablePlotView()
  {
    super(new BorderLayout());
    initGUI();
  }

  private void initGUI()
  {
    plotBody= new BasePlotView(true);
    viewportPane= new ViewportPane(1e-5,2.,1e-5,2.);
    viewportPane.setViewComponent(plotBody);
    add(viewportPane);
    // After a pane scroll or zoom, the new rectangle goes to the plot, and value-source listeners
    // are notified for ValueSource models.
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

  public void setModel(PlotModel smodel)
  {
      plotBody.setModel(smodel);
      dataModel= smodel;
  }

  public void tableChanged( TableModelEvent event )
  {
          repaint();
  }


  /**
   * The pane and the plot are both updated, so they show the same range.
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
  
  
}
