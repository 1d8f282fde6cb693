package com.lanlaren.pub.modeling;

/**
 * Plain mutable point in real units rather than pixels.
 */
public class Point2D {
  public double x;
  public double y;
  public Point2D(){ }
  public Point2D(double x, double y) {
    this.x = x;
    this.y = y;
  }
  public String toString() {
    return getClass().getName()+"[x="+x+",y="+y+"]";
  }
}
