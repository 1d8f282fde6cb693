/*
 * IPCException subtype with no behaviour beyond its message and type.
 */
package com.lanlaren.apputil.ipc;

public class TimeOutException extends IPCException {
  public TimeOutException( String str ){
    super(str);
  }
}
