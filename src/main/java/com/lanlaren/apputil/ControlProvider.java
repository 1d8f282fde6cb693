package com.lanlaren.apputil;

/**
 * A unit that brings its own control into the control chain of its application.
 */
public interface ControlProvider {
  public Control getControl();
}
