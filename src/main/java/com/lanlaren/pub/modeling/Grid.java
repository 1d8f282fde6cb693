package com.lanlaren.pub.modeling;

/**
 * A regular rectangular grid in real units.
 */
public interface Grid {
  public double getX();
  public double getY();
  // dx = grid interval size along x
  public double getDX();
  // dy = grid interval size along y
  public double getDY();
  // nx = number of sized grids along x between x and x + (nx * dx)
  public int getNX();
  // ny = number of sized grids along y between y and y + (ny * dy)
  public int getNY();
  /**
   * Includes points on the edges.
   */
  public boolean contains(double px, double py);
  public int xGridIndexOf(double px);
  public int yGridIndexOf(double py);
  public int xSectionIndexOf(double px);
  public int ySectionIndexOf(double py);
  public double xGridOf(int ix);
  public double yGridOf(int iy);
  /**
   * Splits each interval into odx by ody parts.
   */
  public Grid createSubdivided(int odx, int ody);
}
