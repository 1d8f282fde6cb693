/*
 * Shows one graph model in two side-by-side views, a scrollable plot in the centre and an info
 * view on the east edge, both registered as drop targets that report to this panel.
 */
package com.lanlaren.pleasure.MultiGraph;

import com.lanlaren.dataview.AbstractGraphView;
import com.lanlaren.dataview.AbstractPlotView;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.InfoPlotView;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ScrollablePlotView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

public class MultiGraphPanel extends AbstractGraphView
{
  AbstractPlotView dataView;
  AbstractPlotView infoView;

  public MultiGraphPanel()
  {
    super(new BorderLayout());
    initGUI();
  }

  private void initGUI()
  {
    dataView = new ScrollablePlotView();
    dataView.setPreferredSize(new Dimension(300, 250));
    infoView = new InfoPlotView();

    add(dataView, BorderLayout.CENTER);
    add(infoView, BorderLayout.EAST);


    // The panel itself is the listener for drops on either child view, so it must implement
    // DropTargetListener or this cast fails during construction.
    new DropTarget(dataView, (DropTargetListener)this);
    new DropTarget(infoView, (DropTargetListener)this);
  }

  public void setModel(GraphModel model)
  {
    super.setModel(model);
    // Both views receive the inherited dataModel field, read after super.setModel has run.
    dataView.setModel(dataModel);
    infoView.setModel(dataModel);
    repaint();
  }

  /**
   * A PlotModel input reaches the plot view's setModel; it goes to the child views as well.
   */
  public void setModel(PlotModel model)
  {
    setModel((GraphModel)model);
  }
}
