/*
 * An ActionEvent with the fixed command "TASK_UPDATED" that carries a progress increment.
 */
package com.lanlaren.apputil.task;

import java.awt.event.ActionEvent;

public class TaskUpdateEvent extends ActionEvent{
  float increaseValue;

  public TaskUpdateEvent(Object source, float inc){
    super(source,0,"TASK_UPDATED");
    this.increaseValue=inc;
  }

  public float getIncreaseValue(){
    return increaseValue;
  }

  public String toString(){
    return "TaskUpdateEvent:inc="+increaseValue;
  }
}
