/*
 * Maps button commands to a TaskModel: START_RUN starts a run and STOP_RUN asks the running one to
 * stop.
 */
package com.lanlaren.apputil.task;

import com.lanlaren.apputil.mvc.AbstractMVCControl;
import com.lanlaren.apputil.mvc.InvalidCommandException;
import com.lanlaren.apputil.mvc.Message;

public class TaskControl extends AbstractMVCControl{
  public static final String START_RUN="START_RUN";
  public static final String STOP_RUN="STOP_RUN";

  protected TaskModel getTaskModel(){
    return (TaskModel)getModel();
  }

  public void execute(Message msg){
    // Commands are silently dropped while the control is inactive.
    if (!isActive()) return;

    if (msg.equals(START_RUN)){
     getTaskModel().startRun();
    }
    else if (msg.equals(STOP_RUN)){
     getTaskModel().stopRun();
    }
    else throw new InvalidCommandException(msg);
  }
}
