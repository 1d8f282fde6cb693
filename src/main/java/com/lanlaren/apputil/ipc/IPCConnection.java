/*
 * One link to a server: commands with no result, requests returning an Object, and close.
 */
package com.lanlaren.apputil.ipc;

public interface IPCConnection {
  /**
   * サーバにコマンドを送ります。サーバのコントロールによって解釈されます。
   */
  public void sendCommand( String cmd ) throws IPCException;

  /**
   * サーバにリクエストを送ります。サーバのリプライ解釈によって解釈されます。
   */	
  public Object sendRequest( String reqStr ) throws IPCException;

  public void close() throws IPCException;
}
