package com.lanlaren.apputil.ipc.local;

import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.ipc.IPCException;
import com.lanlaren.apputil.ipc.IPCServer;
import com.lanlaren.apputil.ipc.ServiceAlreadyRunningException;

/**
 * This class is an implmementation of IPCServer, where the client and the
 * server, connected through this class, stay within the same local machine;
 * the client and the server can reside in different Java VM on the same
 * machine, but cannot reside on two physically different machines connected
 * through TCP/IP network connection.
 * If the client and the server are on opposite sides of the network, neither
 * this class nor {@link LocalIPCClient} can be used.
 */
public class LocalIPCServer extends Thread implements IPCServer{
  String serverID;
  Control controlTarget;

  /**
   * A server is created and ready to start at this point.
   */
  public LocalIPCServer(String serverID) throws IPCException{
    this.serverID = serverID;
    if(FileRegistry.isServerRunning(serverID))
      throw new ServiceAlreadyRunningException(serverID);
    else
      FileRegistry.startLeaseService(serverID);
  }

  public String getServerID(){
    return serverID;
  }

  public void startService() throws IPCException{
    try{
      start();
	    D.b("IPCServer("+serverID+") started.");
    }catch(java.lang.IllegalThreadStateException ex){
      throw new ServiceAlreadyRunningException(serverID);
    }
  }

  public void stopService(){
  }

  public void dispose(){
  }

  public void setControl(Control controlTarget){
    this.controlTarget = controlTarget;
  }

  public Control getControl(){
    return controlTarget;
  }
  /** Start waiting to receive commands from the client. */
  public void run(){
    try{
      while(true){
        Thread.sleep(TimeSettings.check_interval);
        if(isLocFileUpdated()){
          try{
            updatedAction();
          }catch(IPCException ex){
            ex.printStackTrace();
          }
        }
      }
    }catch(InterruptedException ex){
      ex.printStackTrace();
    }catch(Exception ex){
      // if caught here, normall means unrecovarble error for the user of the target application
      ex.printStackTrace();
    }
  }
  boolean isLocFileUpdated(){
    return FileRegistry.isServerLocFileUpdated(serverID);
  }
  void updatedAction() throws IPCException{
    // when the location file is updated, IPCServer assumes that the client has sent a command
    String command = FileRegistry.retrieveNextCommand(serverID);
    try{
      controlTarget.execute(command);
    }catch(Exception ex){
      ex.printStackTrace();
      D.b("IPCServer:Exception detected in user program.");
      D.b("IPCServer:Recovery action taken.");
    }
  }
}
