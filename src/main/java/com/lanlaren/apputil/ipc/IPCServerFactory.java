/*
 * Builds the IPCServer for a server ID by mode: LOCAL and EMULATED map to their own server
 * classes, REMOTE throws RuntimeException, and any other value throws IllegalArgumentException.
 */
package com.lanlaren.apputil.ipc;

import com.lanlaren.apputil.ipc.emulated.EmulatedIPCServer;
import com.lanlaren.apputil.ipc.local.LocalIPCServer;

public class IPCServerFactory {
  public static IPCServer create( String serverID, int mode ) throws IPCException {
    switch( mode ){
      case IPCSettings.LOCAL:
        return new LocalIPCServer(serverID);
      case IPCSettings.EMULATED:
        return new EmulatedIPCServer(serverID);
      case IPCSettings.REMOTE:
        throw new RuntimeException( "Unsupported mode!" );
      default:
        throw new IllegalArgumentException( "mode="+mode );
    }
  }
}
