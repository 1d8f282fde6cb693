package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.controlpanel.event.ValueListener;

/**
 * Holds one double value and tells registered listeners when it changes.
 */
public interface ValueControler
{
  /** Set a value*/
  public void setValue(double d); 

  /** Get a value*/
  public double getValue(); 

  /** Add/remove a value changed listener*/
  public void addValueListener(ValueListener vl);
  public void removeValueListener(ValueListener vl);
}
