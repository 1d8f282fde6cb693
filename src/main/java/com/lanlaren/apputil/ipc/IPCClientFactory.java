/*
 * Builds the IPCClient for a server ID by mode: LOCAL and EMULATED map to their own client
 * classes, REMOTE throws RuntimeException, and any other value throws IllegalArgumentException.
 */
package com.lanlaren.apputil.ipc;

import com.lanlaren.apputil.ipc.emulated.EmulatedIPCClient;
import com.lanlaren.apputil.ipc.local.LocalIPCClient;

public class IPCClientFactory {
  public static IPCClient create( String serverID, int mode  ) throws IPCException {
    switch( mode ){
      case IPCSettings.LOCAL:
        return new LocalIPCClient(serverID);
      case IPCSettings.EMULATED:
        return new EmulatedIPCClient(serverID);
      case IPCSettings.REMOTE:
        throw new RuntimeException( "Unsupported mode!" );
      default:
        throw new IllegalArgumentException( "mode="+mode );
    }
  }
}
