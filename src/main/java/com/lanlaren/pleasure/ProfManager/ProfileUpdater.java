/*
 * Runs the profile generator once per channel, passing each channel's name as the id, either
 * directly through execute with a database and channel array or as a Task whose fields were set
 * beforehand.
 */
package com.lanlaren.pleasure.ProfManager;

import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.pleasure.pldb.PleasureDatabase;
import com.lanlaren.pleasure.tools.PLDBProfileGenerator;
import com.lanlaren.pub.appl.Task;
import com.lanlaren.pub.appl.TaskLauncher;

import java.io.IOException;

public class ProfileUpdater extends AbstractProfOperation implements Task
{
  PleasureDatabase pldb;
  Channel channelList[];
  PLDBProfileGenerator profGenerator = new PLDBProfileGenerator();

  public ProfileUpdater() {}
      
  public ProfileUpdater(PleasureDatabase pldb, Channel channelList[])
  {
    this.pldb = pldb;
    this.channelList = channelList;
  }
  
  public String getName()
  {
    return "Profile Updater";
  }
  
  /**
   * Reads the fields set by the two-argument constructor or an earlier direct execute, so they
   * must be set first; an IOException is printed and rethrown as an InterruptedException carrying
   * its message, ending the loop.
   */
  public void execute(TaskLauncher launcher) throws InterruptedException
  {
    for(int n = 0; n < channelList.length; n++) {
      String id = channelList[n].getName();
      try {
        profGenerator.execute(pldb, id);
      } catch (IOException ex) {
        ex.printStackTrace();
        throw new InterruptedException(ex.getMessage());
      }
    }
  }
  
  public void finalizeTask()
  {    
  }
  
  public void execute(PleasureDatabase pldb, Channel channelList[]) throws IOException
  {
    // Stores the arguments so a later Task run covers the same channels; the first IOException
    // propagates and skips the remaining channels.
    this.pldb = pldb;
    this.channelList = channelList;
    
    for(int n = 0; n < channelList.length; n++) {
      String id = channelList[n].getName();
      profGenerator.execute(pldb, id);
    }    
  }

}
