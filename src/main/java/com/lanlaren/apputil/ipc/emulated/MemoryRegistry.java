package com.lanlaren.apputil.ipc.emulated;

import com.lanlaren.apputil.ipc.IPCException;
import com.lanlaren.apputil.ipc.IPCServer;
import com.lanlaren.apputil.ipc.NoSuchServerException;

import java.util.Hashtable;

/**
 * MemoryRegistry manages IPCServer-specific resources.  All servers are
 * registered here and can be retrieved via {@link #retrieveIPCServer(String)}
 * method by using server ID of each server as a key.
 * The list of the registed servers will be maintained as long as the Java
 * virtual machine remains alive.
 */
public class MemoryRegistry{
  static Hashtable servers = new Hashtable();

  /**
   * Register an IPCServer to the Local registry.
   */
  public static void registerIPCServer(IPCServer server){
    String serverID = server.getServerID();
    servers.put(serverID, server);
  }
  /**
   * Retrieve an IPCServer from the Local registry based on a server ID.
   */
  public static IPCServer retrieveIPCServer(String serverID) throws IPCException{
    IPCServer server = (IPCServer)servers.get(serverID);
    if(server==null) throw new NoSuchServerException(serverID);
    return server;
  }
}
