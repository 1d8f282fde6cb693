/*
 * Wraps the plot view in two nested decorators, a viewport frame outside a scale frame, and feeds
 * all three from one data flow. The flow's data must be a PlotModel, because setInputObject casts
 * it before handing the same flow to both decorators.
 */
package com.lanlaren.pleasure.Graph3D;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ViewportDecorator;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PScaleFraming;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PViewportDecorator;

import java.awt.BorderLayout;

public class P3TrendView extends AbstractVisualComponent
    implements DestinationUnit {

  //------------------------------------------ captive
  P3PlotView plotView;
  ViewportDecorator viewportFraming;
  ViewportDecorator scaleFraming;

  public P3TrendView() {
    super(new BorderLayout());
    initGUI();
  }

  private void initGUI() {
    plotView = new P3PlotView();
    viewportFraming = new PViewportDecorator();
    scaleFraming = new PScaleFraming();
    // Nesting order: viewportFraming contains scaleFraming, which contains plotView. Only the
    // outermost decorator is added to this component.
    scaleFraming.setContent(plotView);
    viewportFraming.setContent(scaleFraming);
    add(viewportFraming);
  }

  //------------------------------------------ DestinationUnit
  public Class getInputType() {
    return PlotModel.class;
  }
  public void setInputObject(DataFlow o) {
    // Casts without a check, so a flow whose data is not a PlotModel throws ClassCastException
    // here.
    plotView.setModel((PlotModel)o.getData());
    viewportFraming.setInputObject(o);
    scaleFraming.setInputObject(o);
  }
}
