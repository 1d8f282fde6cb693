/*
 * Shows one line of text in a lowered bevel label, with a reload button at its east side that
 * stays hidden until a reload action is set.
 */
package com.lanlaren.apputil.mdi;

import com.lanlaren.apputil.StatusBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status bar at the bottom of an MDI desktop: a message, and a reload button once a reload
 * action is given.
 */
public class MDIStatusBar extends JPanel implements StatusBar
{
  JLabel message = new JLabel(" ");
  JButton reloadButton = new JButton("Reload");
  Properties properties = new Properties();

  public MDIStatusBar()
    {
      super(new BorderLayout());
      message.setBorder(BorderFactory.createLoweredBevelBorder());
      add(message, BorderLayout.CENTER);
      reloadButton.setVisible(false);
      add(reloadButton, BorderLayout.EAST);
    }

  public void setReloadAction(ActionListener action)
    {
      // Each call adds another listener without removing earlier ones, so a click runs all the
      // actions given so far.
      reloadButton.addActionListener(action);
      reloadButton.setVisible(true);
    }

  public void showMessage(String m)
    {
      // Null or empty text becomes a single space, so the label keeps the height of a line instead
      // of collapsing.
      message.setText((m == null || m.length() == 0) ? " " : m);
    }

  public void resetUIActionMode()
    {
      showMessage(null);
    }

  public Component getVisualComponent()
    {
      return this;
    }

  public Properties getProperties()
    {
      // The same Properties object is returned each time, so callers change the bar's properties
      // in place.
      return properties;
    }
}
