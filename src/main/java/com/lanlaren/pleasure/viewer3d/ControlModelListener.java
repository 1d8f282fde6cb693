/*
 * Callback through which a ControlModel reports changes to its settings.
 */
package com.lanlaren.pleasure.viewer3d;

public interface ControlModelListener
{
  public void controlUpdated(ControlModelEvent e);
}
