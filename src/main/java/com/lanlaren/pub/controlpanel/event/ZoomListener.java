/*
 * Callback interface whose one method receives a ZoomEvent when the zoom changes.
 */
package com.lanlaren.pub.controlpanel.event;

import java.util.EventListener;

public interface  ZoomListener extends EventListener
{
  public void zoomChanged(ZoomEvent e);
}
