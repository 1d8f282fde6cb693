package com.lanlaren.apputil.ipc.local;

import java.io.File;

/**
 * Location file whose time stamp signals a new message or its retrieval.
 */
public class LocFile extends AbstractIPCFile{
  long lastModTime;
  static final String suffix=".loc";
  /**
   * @param serverID The ID of the server for which client wants to send messages.
   */
  public LocFile(String tmpDir, String serverID, int type){
    this.file = new File(tmpDir, serverID+toEXT(type)+suffix);
    this.lastModTime = file.lastModified();
  }

  public boolean isUpdated(){
    long lastModTimeNew = file.lastModified();
    if(lastModTime != lastModTimeNew){
      lastModTime = lastModTimeNew;
      return true;
    }
    return false;
  }
}
