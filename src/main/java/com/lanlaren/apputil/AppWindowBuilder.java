/*
 * A WindowBuilder that is also given the Application it builds for.
 */
package com.lanlaren.apputil;

public interface AppWindowBuilder extends WindowBuilder {
  public void setApplication(Application this_app);
}
