/*
 * Callback interface whose one method receives a ValueEvent when a value changes.
 */
package com.lanlaren.pub.controlpanel.event;

import java.util.EventListener;

public interface  ValueListener extends EventListener
{
  public void valueChanged(ValueEvent e);
}
