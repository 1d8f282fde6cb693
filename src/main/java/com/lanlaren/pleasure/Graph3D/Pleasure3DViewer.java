/*
 * Lays out a trend view in the centre and a channel view on the east edge, and forwards each
 * incoming data flow to both. The preferred size is fixed rather than computed from the children.
 */
package com.lanlaren.pleasure.Graph3D;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PChannelView;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class Pleasure3DViewer extends AbstractVisualComponent
    implements DestinationUnit {

  //------------------------------------------ captive
  P3TrendView trendView;
  PChannelView channelView;

  //------------------------------------------ irregular
  Dimension preferredSize = new Dimension(600, 350);

  public Pleasure3DViewer() {
    super(new BorderLayout());
    initGUI();
  }

  /**
   * Returns the same Dimension instance every time, so a caller that changes it changes this
   * component's preferred size.
   */
  public Dimension getPreferredSize() { return preferredSize; }

  private void initGUI() {
    trendView = new P3TrendView();
    channelView = new PChannelView();
    add(trendView); add(channelView, BorderLayout.EAST);
  }

  //------------------------------------------ DestinationUnit
  public Class getInputType() {
    return PlotModel.class;
  }
  public void setInputObject(DataFlow o) {
    trendView.setInputObject(o);
    channelView.setInputObject(o);
  }
}
