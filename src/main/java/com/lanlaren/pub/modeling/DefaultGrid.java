/*
 * Describes a regular rectangular grid: origin (x, y), interval sizes dx and dy, and interval
 * counts nx and ny. It maps between coordinates and grid indices in both directions. Grid indices
 * round to the nearest grid line, while section indices truncate to give the interval a point
 * falls in. createSubdivided splits each interval and keeps the overall extent.
 */
package com.lanlaren.pub.modeling;

public class DefaultGrid implements Grid {
  protected double x;
  protected double y;
  protected double dx;
  protected double dy;
  protected int nx;
  protected int ny;

  public DefaultGrid(double x, double y, double dx, double dy,
    int nx, int ny) {
    this.x = x;
    this.y = y;
    this.dx = dx;
    this.dy = dy;
    this.nx = nx;
    this.ny = ny;
  }
  // grid counts are the area size divided by the intervals, rounded
  public DefaultGrid(Rectangle2D gridArea, double dx, double dy) {
    // Counts are rounded, so the grid may not cover the area exactly: width 10 with dx 3 gives nx
    // = round(3.33) = 3, ending at 9.
    this(gridArea.x, gridArea.y, dx, dy,
    (int)Math.round(gridArea.width / dx),
    (int)Math.round(gridArea.height / dy));
  }

  public double getX(){ return x; }
  public double getY(){ return y; }
  public double getDX(){ return dx; }
  public double getDY(){ return dy; }
  public int getNX(){ return nx; }
  public int getNY(){ return ny; }

  /**
   * Both ends are inclusive, so a point on the far edge at x + nx*dx counts as inside.
   */
  public boolean contains(double px, double py) {
    return ((px >= x) && (px <= x + nx * dx) &&
    (py >= y) && (py <= y + ny * dy));
  }

  public int xGridIndexOf(double px) {
    // With x 0 and dx 10, px 14 gives round(1.4) = 1 and px 16 gives 2.
    return (int)Math.round((px - x) / dx);
  }
  public int yGridIndexOf(double py) {
    return (int)Math.round((py - y) / dy);
  }

  public int xSectionIndexOf(double px) {
    // The cast truncates toward zero, so px 16 gives 1, and px -5 also gives 0.
    return (int)((px - x) / dx);
  }
  public int ySectionIndexOf(double py) {
    return (int)((py - y) / dy);
  }

  public double xGridOf(int ix) {
    return x + dx*ix;
  }
  public double yGridOf(int iy) {
    return y + dy*iy;
  }

  public Grid createSubdivided(int odx, int ody) {
    // With dx 10, nx 4 and odx 2, this gives dx 5 and nx 8, so the extent stays 40.
    return new DefaultGrid(x, y, dx/odx, dy/ody, nx*odx, ny*ody);
  }
  public String toString() {
    return "x="+x+" "+"y="+y+" "+"dx="+dx+" "
    +"dy="+dy+" "+"nx="+nx+" "+"ny="+ny;
  }
}
