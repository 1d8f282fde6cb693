package com.lanlaren.apputil.ipc.emulated;

import com.lanlaren.apputil.ipc.IPCClient;
import com.lanlaren.apputil.ipc.IPCConnection;
import com.lanlaren.apputil.ipc.IPCException;

/**
 * This class is an implementation of IPCClient, where the client and the
 * server, connected through this class, stay in the same Java VM.
 * The remote procedure call is delegated to the control target of the
 * corresponding server.
 * Since only a single copy of the control target can exist within the
 * same VM, multiple servers can lead to Exception as the target
 * server may hang at the -wait- state while waiting for the reply of
 * it calls; note that it reduces concurrency.
 */
public class EmulatedIPCClient implements IPCClient{
  EmulatedIPCServer esvr;
  String serverID;
  public EmulatedIPCClient(String serverID) throws IPCException{
    this.serverID = serverID;
    esvr = (EmulatedIPCServer)MemoryRegistry.retrieveIPCServer(serverID);
  }
  public String getServerID(){
    return serverID;
  }
  public IPCConnection openConnection(){
    return esvr.openConnection();
  }
}
