/*
 * Keeps one process-wide registry, per server ID, of servers and clients, each created once
 * through the factories with the mode current at that moment (LOCAL by default) and reused
 * afterwards. openConnection can also start a missing server: when a ProcessInvoker is registered
 * for the ID and creating the first client fails, it launches the process and retries until a
 * client exists.
 */
package com.lanlaren.apputil.ipc;

import com.lanlaren.apputil.D;

import java.io.IOException;
import java.util.Hashtable;

public class IPCManager implements IPCSettings {
  /**
   * Read only when a server or client is first created, so changing it does not affect cached
   * entries.
   */
  static int ipcMode = LOCAL;
  static Hashtable servers = new Hashtable();
  static Hashtable clients = new Hashtable();
  static Hashtable autoInvoker = new Hashtable(); // key="serverID", value=ProcessInvoker
  
  public static void setIPCMode( int mode ){
    ipcMode = mode;
  }

  public static void setAutoInvoker( String serverID, ProcessInvoker shade ){
    autoInvoker.put( serverID, shade );
  }

  public static IPCServer openServer( String serverID ) throws IPCException {
    IPCServer server = (IPCServer)servers.get(serverID);
    if( server == null ){
      server = IPCServerFactory.create( serverID, ipcMode );
      servers.put( serverID, server );
    }
    return server;
  }
  public static IPCConnection openConnection( String serverID ) throws IPCException {
    IPCClient client = (IPCClient)clients.get( serverID );
    ProcessInvoker shade = (ProcessInvoker)autoInvoker.get( serverID );
    if( shade == null ){
      if( client == null ){
        client = IPCClientFactory.create( serverID, ipcMode );
        clients.put( serverID, client );
      }
      return client.openConnection();
    }
    else {
      if( client == null ){
        try {
          client = IPCClientFactory.create( serverID, ipcMode );
          clients.put( serverID, client );
        } catch( IPCException ex ){
          // サーバが見つからなければプロセスを起動し、接続できるまで待つ
          try {
            D.b( "IPCmanager: auto procss invokation start.." );
            shade.invokeProcess();
            // Retries every 3 seconds with no limit and leaves only once a client is created; an
            // interrupt is printed and the wait goes on.
            while( true ){
              try { Thread.sleep( 3000 ); }
              catch( InterruptedException ie ){ ie.printStackTrace(); }
              D.b( "IPCManager: waiting to server to start.." );
              try {
                client = IPCClientFactory.create( serverID, ipcMode );
                clients.put( serverID, client );
                break;
              } catch( IPCException ex2 ){
                D.b( "Failed to create client. retry." );
              }
            }
          } catch( IOException ioe ){
            // An IOException from starting the process becomes an IPCException without the
            // original attached.
            IPCException ipc = new IPCException( "Failed to invoke!" );
            ipc.fillInStackTrace();
            throw ipc;
          }
        }
      }
      return client.openConnection();
    }
  }
 }
