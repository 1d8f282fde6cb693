/*
 * Snaps points and rectangles, and moves rectangles along a grid, through void methods that take
 * the Point or Rectangle to work on.
 */
package com.lanlaren.pub.modeling;

import java.awt.Point;
import java.awt.Rectangle;

public interface DragSnapper {
  /**
   * 0 is the centre, 1 to 4 are the corners clockwise from upper left, and 5 to 8 are left, top,
   * right and bottom. These equal DragActionManager's drag constants.
   */
  public static final int ON_CENTER = 0;
  public static final int ON_UL = 1;
  public static final int ON_UR = 2;
  public static final int ON_LR = 3;
  public static final int ON_LL = 4;
  public static final int ON_L = 5;
  public static final int ON_T = 6;
  public static final int ON_R = 7;
  public static final int ON_B = 8;

  public void snapLocation(Point location);
  public void snapLocation(Rectangle location);
  public void snapSize(Rectangle location);
  //onFlag takes one of the ON_XX constants defined above
  public void snapBounds(Rectangle location, int onFlag);
  public void moveAlongGrid(Rectangle location, int diffX, int diffY);
}
