/*
 * Callback interface whose one method receives a TimeMatrixEvent carrying an updated matrix.
 */
package com.lanlaren.pub.controlpanel.event;

import java.util.EventListener;

public interface  TimeMatrixListener extends EventListener
{
  public void timeMatrixUpdated(TimeMatrixEvent e);
}
