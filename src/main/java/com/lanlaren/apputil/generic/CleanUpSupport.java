package com.lanlaren.apputil.generic;

/**
 * An object which implements this interface should perform any cleanup routines before this
 * object is garbage collected.
 * This method may be invoked by the framework when the application holding this object
 * closes its session.
 *
 *
 */
public interface CleanUpSupport {

  /**
   * Perform any cleanup routines.
   */
  public void cleanUp();
}
