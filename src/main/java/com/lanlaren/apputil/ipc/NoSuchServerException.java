/*
 * IPCException subtype adding only a distinct type for callers to catch.
 */
package com.lanlaren.apputil.ipc;

public class NoSuchServerException extends IPCException {
  public NoSuchServerException( String str ){
    super(str);
  }
}
