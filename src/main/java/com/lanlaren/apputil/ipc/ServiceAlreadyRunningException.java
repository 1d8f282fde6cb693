/*
 * Message-only IPCException subtype, told apart from others by type alone.
 */
package com.lanlaren.apputil.ipc;

public class ServiceAlreadyRunningException extends IPCException {
  public ServiceAlreadyRunningException( String str ){
    super(str);
  }
}
