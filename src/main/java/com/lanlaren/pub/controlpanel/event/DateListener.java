/*
 * Callback interface whose one method receives a DateEvent when a date is updated.
 */
package com.lanlaren.pub.controlpanel.event;

import java.util.EventListener;

public interface  DateListener extends EventListener
{
  public void dateUpdated(DateEvent e);
}
