/*
 * Supplies the default control panel and monitor panel for a task, each returned as a TaskView.
 */
package com.lanlaren.apputil.task;

public class TaskViewFactory{
  public static TaskView createControlComponent(){
    return new DefaultTaskControlPanel();
  }

  public static TaskView createMonitorComponent(){
    return new DefaultTaskMonitorPanel();
  }

}
