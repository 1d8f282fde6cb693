/*
 * A PlotModel view that uses a CachedPlotRenderer unless another renderer is given. It can draw a
 * blue vertical centre line as a selection marker after the plot is rendered.
 */
package com.lanlaren.dataview;

import com.lanlaren.dataview.renderer.AbstractPlotRenderer;
import com.lanlaren.dataview.renderer.CachedPlotRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/** A simple PlotModel viewer*/
public class BasePlotView extends AbstractPlotView
{
  boolean selectionEnabled;

  public BasePlotView()
  {
    setRenderer(new
      CachedPlotRenderer((PlotModel)null));
  }
  public BasePlotView(PlotModel model)
  {
    setRenderer(new
      CachedPlotRenderer(model));
  }

  public BasePlotView(AbstractPlotRenderer renderer)
  {
    setRenderer(renderer);
  }

  public BasePlotView(boolean enabled)
  {
    setRenderer(new
      CachedPlotRenderer((PlotModel)null));
    selectionEnabled = enabled;
  }

  public void setSelectionEnabled(boolean flag)
  {
    selectionEnabled = flag;
    repaint();
  }

  public void paint(Graphics g)
  {
    // The superclass fills the background and runs the renderer first, so the marker line is drawn
    // on top of the plot.
    super.paint(g);
    if ( selectionEnabled )
    {
      Dimension dim = getSize();
      int x = dim.width/2;
      int y1 = dim.height/30;
      // With a height of 90, y1=3 and y2=84, so the line spans 3 to 87 and leaves a thirtieth of
      // the height free at each end.
      int y2 = dim.height*28/30;
      g.setColor(Color.blue); 
      g.drawLine(x, y1, x, y1+y2);
    }
  }
}
