/*
 * Extends DrawObject with position and size in double-precision real units, kept apart from the
 * pixel bounds. updatePixelsFromReals and updateRealsFromPixels convert one set into the other
 * through a ScreenScale. It also adds outer bounds, indexed vertex access, and rotation and
 * scaling, each with a variant about a given origin.
 */
package com.lanlaren.pub.modeling;

public interface DrawObject2D extends DrawObject {
  public double getXpos();
  public double getYpos();
  public double getXsize();
  public double getYsize();
  public void setXpos(double xpos);
  public void setYpos(double ypos);
  public void setXsize(double xsize);
  public void setYsize(double ysize);

  public Rectangle2D getBounds2D();
  public void setBounds2D(Rectangle2D r);
  public void setBounds2D(double xpos, double ypos, double xsize, double ysize);
  public void setLocation2D(double xpos, double ypos);
  /**
   * Outer bounds have their own getters and setters, separate from getBounds2D.
   */
  public Rectangle2D getOuterBounds2D();
  public void setOuterBounds2D(Rectangle2D r);
  public void setOuterBounds2D(double xpos, double ypos, double xsize, double ysize);
  public void setOuterLocation2D(double xpos, double ypos);

  public boolean isVertexEditable();
  public int getVertCount();
  /**
   * Vertices are addressed by index, with their number reported by getVertCount.
   */
  public double getX(int ix);
  public double getY(int iy);
  public void setX(int ix, double x);
  public void setY(int iy, double y);

  public void rotate(double degree);
  /**
   * These overloads rotate and scale about the given origin instead of an implicit one.
   */
  public void rotate(double degree, double originX, double originY);
  public void scale(double ratioX, double ratioY);
  public void scale(double ratioX, double ratioY, double originX, double originY);

  public boolean isRotatable();
  public boolean isScalable();

  public void updatePixelsFromReals(ScreenScale screenScale);
  public void updateRealsFromPixels(ScreenScale screenScale);
}
