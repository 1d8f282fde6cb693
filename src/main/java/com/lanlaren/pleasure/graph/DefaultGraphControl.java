/*
 * Command control for graphs. execute first offers a command to executeLocal, which handles only
 * the viewport update against the GraphModel given by setModel. Any command that comes back
 * without a report falls through to the inherited DefaultControl handling.
 */
package com.lanlaren.pleasure.graph;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.DefaultControl;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandReport;

public class DefaultGraphControl extends DefaultControl
                                 implements GraphControl{

  GraphModel dataModel;
  
  public DefaultGraphControl(Application app){
    super(app);
  }

  public void setModel(GraphModel model){
    dataModel = model;
  }
  
  @Override
  public CommandReport execute(Command command)throws CommandException{
    CommandReport report;
    // A non-null report means the command was handled here, so the superclass never sees it.
    if((report = executeLocal(command)) != null){
      return report;
    }
    return super.execute(command);
  }

  private CommandReport executeLocal(Command command)
                                          throws CommandException{
    // Without a model, every command, including viewport updates, goes to the superclass.
    if(dataModel == null){
      return null;
    }
    Object[] args = new Object[1];
    // After a match, args[0] holds the command argument, which is cast to the new Rect2D viewport.
    if(command.matches(GraphControl.UPDATE_VIEWPORT, null, args)){
      Rect2D v = (Rect2D)args[0];
      dataModel.setViewport(v);
      return new CommandReport();
    }
    return null;
  }
}
