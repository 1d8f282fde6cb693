/*
 * Sends one double as an ActionEvent; any handler that holds the event can replace the value
 * through setValue.
 */
package com.lanlaren.pub.controlpanel.event;

import java.awt.event.ActionEvent;

/**
 * Carries a changed value.
 */
public class ValueEvent extends ActionEvent
{
  double value;

  public ValueEvent(Object source, int id, String cmd, double value)
  {
    super(source, id, cmd);
    this.value = value;
  }

  public double getValue() {return value;}
  public void setValue(double value) {this.value = value;}

  public String toString()
  {
     return super.toString()+"value="+value;
  }
}
