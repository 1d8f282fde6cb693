/*
 * Event carrying the ControlModel that changed; getControlModel returns the source cast back to
 * that type.
 */
package com.lanlaren.pleasure.viewer3d;

import java.util.EventObject;

public class ControlModelEvent extends EventObject
{
  public ControlModelEvent(ControlModel source)
    {
      super(source);
    }
  

  public ControlModel getControlModel()
    {
      return (ControlModel)super.getSource();
    }
}
