/*
 * Client bound to one server ID that opens connections to it.
 */
package com.lanlaren.apputil.ipc;

public interface IPCClient {
  public String getServerID();
  public IPCConnection openConnection();
}
