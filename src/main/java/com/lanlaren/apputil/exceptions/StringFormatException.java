/*
 * Unchecked exception that extends IllegalArgumentException and carries only a message string.
 */
package com.lanlaren.apputil.exceptions;

public class StringFormatException extends IllegalArgumentException {

  public StringFormatException(String s) {
    super(s);
  }
}
