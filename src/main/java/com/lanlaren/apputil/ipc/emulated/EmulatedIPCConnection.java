/*
 * Passes each command synchronously, on the caller's thread, to the server's control target;
 * nothing is queued or serialized.
 */
package com.lanlaren.apputil.ipc.emulated;

import com.lanlaren.apputil.ipc.IPCConnection;
import com.lanlaren.apputil.ipc.IPCServer;

/**
 * A consortium for the IPC communication betwen EmulatedIPCClient and
 * EmulatedIPCServer
 */
public class EmulatedIPCConnection implements IPCConnection {
  IPCServer server;
  public EmulatedIPCConnection(IPCServer server){
    this.server = server;
  }
  public void sendCommand(String command){
    // The control is looked up on every call, so a later setControl takes effect.
    server.getControl().execute(command);
  }
  public Object sendRequest(String request){
    throw new RuntimeException("Unimplemented method!");
  }
  public void close(){
  }
}
