/*
 * Adds a graph name, a base time and a matrix of longs to an ActionEvent's source, id and command,
 * with setters so a handler can replace any of the three.
 */
package com.lanlaren.pub.controlpanel.event;

import java.awt.event.ActionEvent;

public class TimeMatrixEvent extends ActionEvent
{
  String name;
  long baseTime;
  /**
   * Holds the caller's array reference as given, so the sender and every listener share one array.
   */
  long[][] timeMatrix;

  public TimeMatrixEvent(Object source, 
                         int id, String cmd, 
                         String name, long baseTime, long[][] timeMatrix)
  {
    super(source, id, cmd);
    this.name = name;
    this.baseTime = baseTime;
    this.timeMatrix = timeMatrix;
  }

  public String getName() {return name;} 
  public void setName(String name) {this.name = name;}

  public long getBaseTime() {return baseTime;}
  public void setBaseTime(long baseTime) {this.baseTime = baseTime;}

   public long[][] getTimeMatrix() {return timeMatrix;} 
   public void setTimeMatrix(long[][] g) {this.timeMatrix = g;}



  /**
   * Takes the column count from row 0, so a 3-row matrix of 4-column rows prints as
   * timeMatrix=3x4.
   */
  public String toString()
  {
     return super.toString()+"name="+name+
                             " baseTime="+baseTime+" "+
                             "timeMatrix="+timeMatrix.length+"x"+timeMatrix[0].length;
  }

}
