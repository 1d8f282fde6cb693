package com.lanlaren.apputil.exceptions;

/**
 * An indicator of cloning illegal Singleton object. 
 */

public class SingletonException extends RuntimeException {

  /**
   * Thrown when a second instance or clone of a singleton would be made.
   */
  public SingletonException(String desc) {
    super(desc);
  }

  /**
   * Uses the fully qualified class name as the message.
   */
  public SingletonException(Class clazz) {
    super(clazz.getName());
  }

}
