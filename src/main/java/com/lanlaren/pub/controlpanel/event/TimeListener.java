/*
 * Callback interface whose one method receives a TimeEvent when a time is updated.
 */
package com.lanlaren.pub.controlpanel.event;

import java.util.EventListener;

public interface  TimeListener extends EventListener
{
  public void timeUpdated(TimeEvent e);
}
