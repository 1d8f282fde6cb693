package com.lanlaren.apputil.ipc.local;

import com.lanlaren.apputil.D;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Local side's lease file. If this files ability expires, it means that
 * local side is dead.
 */
public class ServerLeaseFile extends AbstractIPCFile{
  static final String suffix=".lease";
  Timer updater;
  TimerTask updateJob;
  /**
   * @param serverID The ID of the server for which client wants to send messages.
   */
  public ServerLeaseFile(String tmpDir, String serverID){
    this.updateJob = new LeaseUpdateTask(this);
    this.file = new File(tmpDir, serverID+suffix);
  }

  public void startService(){
    updater = new Timer(true); // as daemon
    int interval = TimeSettings.lease_interval;
    updater.scheduleAtFixedRate(updateJob, interval, interval);
    D.b("IPC:ServerLeaseFile:("+file+") Service started.");
  }
}
