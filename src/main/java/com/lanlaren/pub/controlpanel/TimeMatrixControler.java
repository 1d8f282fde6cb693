package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.controlpanel.event.TimeMatrixListener;

/**
  * This interface allows users to provide custom implementations
  * of a time matrix graph. It has a baseTime
  * that defines a start time for all the timeMatrix node
  * values to be considered time relative to.
*/
public interface TimeMatrixControler
{
  /** get name of graph */
  public String getName(); 

  /** set name of graph */
  public void setName(String name); 

  /** get a base time relative to which node values will be interpreted */
  public long getBaseTime(); 

  /** set a base time relative to which node values will be interpreted */
  public void setBaseTime(long baseTime); 

  /** Get a graph*/
  public long[][] getTimeMatrix(); 

  /** Set a graph*/
  public void setTimeMatrix(long[][] m); 


  /** Add/remove a time matrix listener*/
  public void addTimeMatrixListener(TimeMatrixListener vl);
  /**
   * Removing a listener that was never added leaves the chain unchanged, as the control panel
   * multicaster does for other listener types.
   */
  public void removeTimeMatrixListener(TimeMatrixListener vl);


}
