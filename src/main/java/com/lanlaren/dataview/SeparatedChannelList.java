/*
 * Stacks one ScalableChannelView per graph of a GraphList in a single-column grid, and each view
 * is a drop target handled by this list.
 */
package com.lanlaren.dataview;

import java.awt.GridLayout;
import java.awt.dnd.DropTarget;

/**
 * A list of channel views, one per graph of a graph list.
 */
public class SeparatedChannelList extends AbstractGraphListView
{
  ScalableChannelView[] views;

  /**
   * Creates a new SeparatedChannelList
   */
  public SeparatedChannelList()
  {
    setPreferredSize(null);
  }

  public void setModel(GraphList glist)
  {
    super.setModel(glist);   
    int nchannels= glist.getItemCount();
    // Views are rebuilt only when the channel count changes; with the same count, the existing
    // views stay and only get new models.
    if(views==null || views.length!=nchannels)
    {
      removeAll();
      setLayout(new GridLayout(nchannels,1,0,0));
      views= new ScalableChannelView[nchannels];
      for(int i=0; i<nchannels; i++) 
      {
        views[i]= new ScalableChannelView();
        add(views[i]);
        new DropTarget(views[i],this);
      }
    }
    // Channel i always shows graph item i.
    for(int i=0; i<nchannels; i++) views[i].setModel(glist.getItemAt(i));
  }
  
  public void setInputObject( Object object )
  {
      setModel((GraphList)object);
  }




}
