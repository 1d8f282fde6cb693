/*
 * Lets a component answer whether a given point lies in its current selection.
 */
package com.lanlaren.apputil.selection;

import java.awt.Point;

public interface SelectableComponent{
  public boolean isSelectedAt(Point p);
}
