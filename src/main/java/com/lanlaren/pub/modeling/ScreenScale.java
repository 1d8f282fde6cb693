/*
 * Converts in both directions between integer pixel coordinates and double-precision real
 * coordinates. It works for single coordinates, for sizes, and for whole rectangles and
 * dimensions. Each size conversion takes the origin along with the size.
 */
package com.lanlaren.pub.modeling;

import java.awt.Dimension;
import java.awt.Rectangle;

public interface ScreenScale {
  public double toX(int xpix);
  public double toY(int ypix);
  public double toXSize(int xpixOrigin, int xpixSize);
  public double toYSize(int ypixOrigin, int ypixSize);
  public int toPixelX(double xpos);
  public int toPixelY(double ypos);
  public int toPixelXSize(double xposOrigin, double xposSize);
  public int toPixelYSize(double yposOrigin, double yposSize);

  /**
   * Both overloads take real values and return a pixel Dimension.
   */
  public Dimension toDimension(Rectangle2D r2d);
  public Dimension toDimension(double xpos, double ypos, double xsize, double ysize);

  public Rectangle toRectangle(Rectangle2D r2d);
  public Rectangle toRectangle(double xpos, double ypos, double xsize, double ysize);

  /**
   * These overloads go the other way, from pixel values to real ones.
   */
  public Rectangle2D toRectangle2D(Rectangle r);
  public Rectangle2D toRectangle2D(int x, int y, int width, int height);

  public Dimension2D toDimension2D(Rectangle r);
  public Dimension2D toDimension2D(int x, int y, int width, int height);
}
