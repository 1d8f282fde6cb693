/*
 * Checked base exception for IPC failures, carrying only a message.
 */
package com.lanlaren.apputil.ipc;

public class IPCException extends Exception {
  public IPCException( String str ){
    super( str );
  }
}
