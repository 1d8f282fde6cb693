/*
 * Callback pair that receives finished selection gestures and decides, point by point, where one
 * may begin.
 */
package com.lanlaren.apputil.selection;

import java.awt.Point;

public interface SelectGestureListener
{
  public void selectGestureRecognized(SelectGestureEvent gevt);
  public boolean isSelectGestureEnabledAt(Point p);
}
