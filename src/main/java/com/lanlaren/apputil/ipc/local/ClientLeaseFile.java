package com.lanlaren.apputil.ipc.local;

import java.io.File;

/**
 * Remote side's lease file. If this files ability expires, it means that
 * remote side is dead.
 */
public class ClientLeaseFile extends AbstractIPCFile{
  static String suffix=".lease";
  /**
   * @param serverID The ID of the server for which client wants to send messages.
   */
  public ClientLeaseFile(String tmpDir, String serverID){
    this.file = new File(tmpDir, serverID+suffix);
  }
  /**
   * The lease file is updated every lease interval if the server is alive.
   * Thus, the lease is up to date if it was updated within two intervals.
   */
  public boolean isUpToDate(){
    long leaseUpdate = file.lastModified();
    return ((System.currentTimeMillis() - leaseUpdate) < TimeSettings.lease_interval*2);
  }
  public boolean isFarOutOfDate(){
    long leaseUpdate = file.lastModified();
    return ((System.currentTimeMillis() - leaseUpdate) > TimeSettings.lease_far_out_of_date);
  }
  /**
   * Returns true if the server on the remote side keeps its lease up to date.
   */
  public boolean isAlive(){
    int trial=10; // number of trials
    for(int i=0; i<trial; i++){
      if(isUpToDate())
        return true;
      else if(isFarOutOfDate())
        return false;
      try{
        Thread.sleep(TimeSettings.check_interval);
      }catch(InterruptedException ex){
        ex.printStackTrace();
      }
    }
    return false;
  }
}
