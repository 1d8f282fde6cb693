/*
 * Sends a zoom factor as an ActionEvent; any handler that holds the event can replace it through
 * setZoom.
 */
package com.lanlaren.pub.controlpanel.event;

import java.awt.event.ActionEvent;

/**
 * Carries a changed zoom factor.
 */
public class ZoomEvent extends ActionEvent
{
  double zoom;

  public ZoomEvent(Object source, int id, String cmd, double zoom)
  {
    super(source, id, cmd);
    this.zoom = zoom;
  }

  public double getZoom() {return zoom;}
  public void setZoom(double zoom) {this.zoom = zoom;}

  public String toString()
  {
     return super.toString()+"zoom="+zoom;
  }
}
