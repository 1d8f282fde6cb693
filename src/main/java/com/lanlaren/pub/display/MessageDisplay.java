/*
 * Output target with a single method that takes a message string to show.
 */
package com.lanlaren.pub.display;

public interface  MessageDisplay
{
  public void print(String message);
}
