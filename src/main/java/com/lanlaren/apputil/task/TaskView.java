/*
 * A view of a TaskModel within the MVC framework, with a typed model getter and setter.
 */
package com.lanlaren.apputil.task;

import com.lanlaren.apputil.mvc.MVCView;

public interface TaskView extends MVCView{
  public void setModel(TaskModel model);
  public TaskModel getModel();
}
