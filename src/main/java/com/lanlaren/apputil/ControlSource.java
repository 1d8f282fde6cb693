package com.lanlaren.apputil;

/**
 * An object that sends its commands to a control given to it.
 */
public interface ControlSource {
  public void setControl(Control control);
}
