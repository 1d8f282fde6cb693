/*
 * Makes a blank container with a preferred size of 20 by 20 unless another size is given.
 */
package com.lanlaren.dataview;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * A spacer component, which only makes blank rectangles.
 */
public class Spacer extends Container
{
  Dimension size= new Dimension(20,20);
  
  public Spacer() {}
  
  public Spacer( int width, int height )
  {
     this(width,height,null);
  }

  /**
   * lmgr may be null, as the two-argument constructor passes.
   */
  public Spacer( int width, int height, LayoutManager lmgr )
  {
     size.width=width;
     size.height=height;     
     setLayout(lmgr);
  }
  

  /**
   * The stored Dimension object itself is returned.
   */
  public Dimension getPreferredSize()
  {
    return size;  
  }
  
}
