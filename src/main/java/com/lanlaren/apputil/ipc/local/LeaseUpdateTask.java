/*
 * Timer job that refreshes its owner's lease time stamp; a failed touch is only logged, so
 * scheduling continues.
 */
package com.lanlaren.apputil.ipc.local;

import com.lanlaren.apputil.ipc.IPCException;

import java.util.TimerTask;

class LeaseUpdateTask extends TimerTask{
  private final ServerLeaseFile owner;
  LeaseUpdateTask(ServerLeaseFile owner){
    this.owner = owner;
  }
  public void run(){
    try{
      owner.touch();
    }catch(IPCException ex){
      ex.printStackTrace();
    }
  }
}
