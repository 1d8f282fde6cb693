/*
 * Service side of IPC, identified by a server ID, with start, stop and dispose steps and a
 * settable Control.
 */
package com.lanlaren.apputil.ipc;

import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.ControlSource;

/**
 * IPCServerオブジェクトは特定のサービスを提供します。
 */
public interface IPCServer extends ControlSource {
  public String getServerID();

  public void startService() throws IPCException;
  public void stopService();
  public void dispose();


  public void setControl( Control h );
  public Control getControl();
}
