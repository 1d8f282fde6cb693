package com.lanlaren.apputil.ipc.emulated;

import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.ipc.IPCConnection;
import com.lanlaren.apputil.ipc.IPCServer;

/**
 * This class is an implementation of IPCServer, where the client and the
 * server, connected through this class, stay in the same Java VM.
 * The remote procedure call is delegated to the control target.
 * Since only a single copy of the control target can exist within the
 * same VM, multiple servers can lead to Exception as the target
 * server may hang at the -wait- state while waiting for the reply of
 * it calls; note that it reduces concurrency.
 */
public class EmulatedIPCServer implements IPCServer{
  String serverID;
  Control controlTarget;
  IPCConnection localConnection;

  public EmulatedIPCServer(String serverID){
    this.serverID = serverID;
    MemoryRegistry.registerIPCServer(this);
  }

  public String getServerID(){
    return serverID;
  }

  public void startService(){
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
  public IPCConnection openConnection(){
	    localConnection = new EmulatedIPCConnection(this);
	    return localConnection;
  }

}
