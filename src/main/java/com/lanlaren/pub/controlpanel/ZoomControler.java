package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.controlpanel.event.ZoomListener;

/**
 * Holds one zoom factor and tells registered listeners when it changes.
 */
public interface ZoomControler
{
  /** Set the zoom*/
  public void setZoom(double d); 

  /** Get the zoom*/
  public double getZoom(); 

  /** Add/remove a zoom changed listener*/
  public void addZoomListener(ZoomListener vl);
  public void removeZoomListener(ZoomListener vl);
}
