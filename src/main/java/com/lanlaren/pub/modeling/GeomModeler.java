/*
 * Accepts a screen scale plus separate snap and background grids.
 */
package com.lanlaren.pub.modeling;

public interface GeomModeler {
  public void setScreenScale(ScreenScale scale);
  public void setSnapGrid(Grid gridBounds);
  public void setBackgroundGrid(Grid gridBounds);
}
