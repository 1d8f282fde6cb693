/*
 * Sends one time value as an ActionEvent; setTime lets a handler change it after construction.
 */
package com.lanlaren.pub.controlpanel.event;

import java.awt.event.ActionEvent;

/**
 * Carries a time, in milliseconds since 1970 as in java.util.Date.
 */
public class TimeEvent extends ActionEvent
{
  /**
   * Protected, so subclasses can read and change the time directly.
   */
  protected long time;

  public TimeEvent(Object source, int id, String cmd, long time)
  {
    super(source, id, cmd);
    this.time = time;
  }

  public long getTime() {return time;}
  public void setTime(long time) {this.time = time;}

  public String toString()
  {
     return super.toString()+"time="+time;
  }
}
