package com.lanlaren.apputil.mvc;

/**
 * Thrown by a control given a command it does not know.
 */
public class InvalidCommandException extends RuntimeException {
  Message msg;

  public InvalidCommandException(Message msg) {
    super("Invalid command: " + msg);
    this.msg = msg;
  }

  public Message getMessageObject() { return msg; }
}
