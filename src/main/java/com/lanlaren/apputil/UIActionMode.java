package com.lanlaren.apputil;

/**
 * What a mouse gesture does in the views of a window: select, magnify, move, or none of them;
 * one mode at a time.
 */
public class UIActionMode {
  boolean selectionEnabled;
  boolean magnifyingEnabled;
  boolean movingEnabled;

  public boolean isSelectionEnabled() { return selectionEnabled; }
  public void setSelectionEnabled(boolean f) {
    reset();
    selectionEnabled = f;
  }

  public boolean isMagnifyingEnabled() { return magnifyingEnabled; }
  public void setMagnifyingEnabled(boolean f) {
    reset();
    magnifyingEnabled = f;
  }

  public boolean isMovingEnabled() { return movingEnabled; }
  public void setMovingEnabled(boolean f) {
    reset();
    movingEnabled = f;
  }

  /** back to the neutral mode */
  public void reset() {
    selectionEnabled = false;
    magnifyingEnabled = false;
    movingEnabled = false;
  }
}
