package com.lanlaren.apputil;

/**
 * Thrown when no control of a chain accepts a command.
 */
public class ControlNotAvailableException extends RuntimeException {
  public ControlNotAvailableException(String command) {
    super(command);
  }
}
