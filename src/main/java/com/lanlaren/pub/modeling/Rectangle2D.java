/*
 * Extends Dimension2D with an origin to form a double-precision rectangle. It can be built from a
 * pixel rectangle through a ScreenScale. union grows the rectangle in place to cover another, and
 * getPortion expresses one pixel rectangle as fractions of another.
 */
package com.lanlaren.pub.modeling;

import java.awt.Rectangle;

public class Rectangle2D extends Dimension2D {
  public double x;
  public double y;

  public Rectangle2D(){ }
  public Rectangle2D(Rectangle pixValues, ScreenScale screenScale) {
    this(screenScale.toX(pixValues.x), screenScale.toY(pixValues.y),
    screenScale.toXSize(pixValues.x, pixValues.width),
    screenScale.toYSize(pixValues.y, pixValues.height));
  }
  public Rectangle2D(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
  public void union(Rectangle2D other) {
    // A null argument leaves this rectangle unchanged.
    if(other == null)
      return;
    double thisLeft = this.x;
    double thisTop = this.y;
    double thisRight = this.x + width;
    double thisBottom = this.y + height;
    double otherLeft = other.x;
    double otherTop = other.y;
    double otherRight = other.x + other.width;
    double otherBottom = other.y + other.height;
    double newLeft = Math.min(thisLeft, otherLeft);
    double newTop = Math.min(thisTop, otherTop);
    double newRight = Math.max(thisRight, otherRight);
    double newBottom = Math.max(thisBottom, otherBottom);
    this.x = newLeft;
    this.y = newTop;
    // Width and height are taken from the new right and bottom edges. For (0,0,2,2) joined with
    // (3,1,1,4), the right edge is 4 and the bottom is 5, giving (0,0,4,5).
    this.width = newRight - this.x;
    this.height = newBottom - this.y;
  }
  /**
   * For r = (50,20,25,10) and portion = (0,0,100,40), the result is (0.5,0.5,0.25,0.25). A zero
   * portion width or height yields infinite or NaN values.
   */
  public static Rectangle2D getPortion(Rectangle r, Rectangle portion) {
    double xPortion = portion.width;
    double yPortion = portion.height;
    Rectangle2D r2d = new Rectangle2D(
    (r.x - portion.x) / xPortion, (r.y - portion.y) / yPortion,
    r.width / xPortion, r.height / yPortion);
    return r2d;
  }
  public String toString() {
    return "x="+x+" "+"y="+y+" "+"width="+width+" "+"height="+height;
  }
}
