/*
 * A GraphList view painted by an overlapped graph-list renderer. It can draw a blue vertical
 * centre line on top of the graphs to mark a selection.
 */
package com.lanlaren.dataview;

import com.lanlaren.dataview.renderer.OverlappedGraphListRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/** A simple GraphList viewer*/
public class BaseGraphListView extends AbstractGraphListView
{
  boolean selectionEnabled;

  public BaseGraphListView(GraphList model)
  {
    setRenderer(new
      OverlappedGraphListRenderer(model));
  }
  public BaseGraphListView()
  {
    // The renderer starts with a null model.
    this(null);
  }

  public BaseGraphListView(boolean enabled)
  {
    this(null);
    selectionEnabled = enabled;
  }

  public void selectionSelectionEnabled(boolean flag)
  {
    selectionEnabled = flag;
    repaint();
  }


  public void paint(Graphics g)
  {
    super.paint(g);
    if ( selectionEnabled )
    {
      Dimension dim = getSize();
      int x = dim.width/2;
      // With a height of 300, the line runs from y=10 to y=290 at half the width.
      int y1 = dim.height/30;
      int y2 = dim.height*28/30;
      g.setColor(Color.blue); 
      g.drawLine(x, y1, x, y1+y2);
    }
  }
}
