/*
 * Shows one graph list in two views, an overlaid graph view in the centre and a separated channel
 * list on the east edge, with drops on either view handled by this panel.
 */
package com.lanlaren.pleasure.OverlayGraph;

import com.lanlaren.dataview.AbstractGraphListView;
import com.lanlaren.dataview.BaseGraphListView;
import com.lanlaren.dataview.DefaultGraphList;
import com.lanlaren.dataview.GraphList;
import com.lanlaren.dataview.SeparatedChannelList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;

public class OverlayGraphPanel extends AbstractGraphListView
{
  AbstractGraphListView dataView;
  AbstractGraphListView infoView;

  public OverlayGraphPanel()
  {
    super(new BorderLayout());
    initGUI();
    // Must follow initGUI, because setModel passes the model to dataView and infoView, which are
    // null until then.
    setModel(new DefaultGraphList(2));
  }

  private void initGUI()
  {
    dataView = new BaseGraphListView();
    dataView.setPreferredSize(new Dimension(300, 250));
    infoView = new SeparatedChannelList();

    add(dataView, BorderLayout.CENTER);
    add(infoView, BorderLayout.EAST);


    new DropTarget(dataView, this);
    new DropTarget(infoView, this);
  }

  public void setModel(GraphList model)
  {
    super.setModel(model);
    dataView.setModel(model);
    infoView.setModel(model);
    repaint();
  }
}
