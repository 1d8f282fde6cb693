/*
 * Tests whether a double value falls inside a range; Selection holds one per axis.
 */
package com.lanlaren.apputil.selection;

public interface RangedValue{
  public boolean contains(double value);
}
