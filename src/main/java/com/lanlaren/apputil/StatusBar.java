package com.lanlaren.apputil;

import java.awt.Component;
import java.util.Properties;

/**
 * Interface for a visual status bar component.
 */
public interface StatusBar
{
  /**
   * Show this message.
   */
  public void showMessage(String m);

  /**
   * Go to a neutral state. The mode of the user interface is reset.
   */
  public void resetUIActionMode();

  /**
   * Get the visual component representing this status bar.
   */
  public Component getVisualComponent();

  /**
   * Return a properties instance that can be used in various setup routines.
   */
  public Properties getProperties();
}
