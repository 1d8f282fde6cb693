/*
 * Holds a width and height pair of doubles that can be built from a pixel rectangle through a
 * ScreenScale. It can also be shrunk or grown in place, component by component, against another
 * size.
 */
package com.lanlaren.pub.modeling;

import java.awt.Rectangle;

public class Dimension2D {
  public double width;
  public double height;
  public Dimension2D(){ }
  public Dimension2D(Rectangle pixValues, ScreenScale screenScale) {
    // The pixel origin is passed along with each pixel size, because ScreenScale's size conversion
    // takes both.
    this(screenScale.toXSize(pixValues.x, pixValues.width),
      screenScale.toYSize(pixValues.y, pixValues.height));
  }
  public Dimension2D(double width, double height) {
    this.width = width;
    this.height = height;
  }
  public void min(Dimension2D other) {
    // A null argument leaves the size unchanged.
    if(other == null)
      return;
    width = Math.min(width, other.width);
    height = Math.min(height, other.height);
  }
  public void max(Dimension2D other) {
    if(other == null)
      return;
    width = Math.max(width, other.width);
    height = Math.max(height, other.height);
  }
  public String toString() {
    return "width="+width+" "+"height="+height;
  }
}
