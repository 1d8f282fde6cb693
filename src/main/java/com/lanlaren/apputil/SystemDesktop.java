/*
 * Implements Desktop for applications that each live in their own top-level window on the screen.
 * One lazily created default instance and one shared default status bar are kept in static fields
 * behind synchronized accessors. Window placement, sizing, grouping and closing all are delegated
 * to a DesktopHelper bound to this desktop. The selected application, the global menu description
 * and the global control are only stored here. The desktop offers no menu bar and no desktop
 * application of its own.
 */
package com.lanlaren.apputil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JMenuBar;

/**
 * The desktop of the screen itself: each application gets its own top level window. The last
 * base application to close ends the Java VM (terminateJVM).
 */
public class SystemDesktop implements Desktop
{
  /**
   * Created on the first getDefault call and shared after that.
   */
  static SystemDesktop defaultDesktop;
  static StatusBar defaultStatusBar;

  DesktopHelper helper = new DesktopHelper(this);
  Application selectedApplication;
  String[] globalMenuDescription;
  Control globalControl;

  public static synchronized SystemDesktop getDefault()
    {
      if (defaultDesktop == null)
	defaultDesktop = new SystemDesktop();
      return defaultDesktop;
    }

  /**
   * Ends the Java VM with exit status 0.
   */
  public static void terminateJVM()
    {
      System.exit(0);
    }

  /**
   * The status bar that applications without their own one report to.
   */
  public static synchronized StatusBar getDefaultStatusBar()
    {
      // A label bar, created lazily and shared by every caller until setDefaultStatusBar replaces
      // it.
      if (defaultStatusBar == null)
	defaultStatusBar = new LabelStatusBar();
      return defaultStatusBar;
    }

  public static synchronized void setDefaultStatusBar(StatusBar bar)
    {
      defaultStatusBar = bar;
    }

  /**
   * Each application keeps its own window and menu bar, so no menu bar is switched.
   */
  public boolean isSwitchingMenuBar() { return false; }

  public Application getSelectedApplication() { return selectedApplication; }

  public void setSelectedApplication(Application app) { selectedApplication = app; }

  public void updateSelectedApplication()
    {
      if (selectedApplication != null)
	selectedApplication.notifyActivated();
    }

  public void launchApplication(Application app)
    {
      // The launched application becomes the selected one right after the launch.
      ApplicationLauncher.launch(app, this);
      setSelectedApplication(app);
    }

  public String[] getGlobalMenuDescription() { return globalMenuDescription; }

  public void setGlobalMenuDescription(String[] menuDesc) { globalMenuDescription = menuDesc; }

  public Control getGlobalControl() { return globalControl; }

  public void setGlobalControl(Control gctrl) { globalControl = gctrl; }

  /**
   * No shared desktop menu bar exists here, and no desktop application either, so both methods
   * return null.
   */
  public JMenuBar getDesktopJMenuBar() { return null; }

  public Application getDesktopApplication() { return null; }

  public Dimension getDesktopSize()
    {
      return Toolkit.getDefaultToolkit().getScreenSize();
    }

  public Point nextApplicationLocation(Application app)
    {
      return helper.nextApplicationLocation(app);
    }

  public Dimension toAppropriateSize(Application app)
    {
      return helper.toAppropriateSize(app);
    }

  public DesktopGroup getDesktopGroup() { return helper.getDesktopGroup(); }

  public DesktopGroup getDesktopGroup(String name) { return helper.getDesktopGroup(name); }

  public void arrangeIcons()
    {
      Application[] apps = getDesktopGroup().getApplications();
      for (int i = 0; i < apps.length; i++) {
	try {
	  // Iconifies each window of the default group; a veto leaves that window as it is, and the
	  // loop goes on.
	  apps[i].getFraming().setIcon(true);
	} catch (java.beans.PropertyVetoException ex) {
	}
      }
    }

  public boolean closeAllApplications()
    {
      return helper.closeAllApplications();
    }

  /**
   * A status bar that shows its message on a label.
   */
  static class LabelStatusBar implements StatusBar
  {
    /**
     * Starts with a single space, and resetUIActionMode restores that space rather than emptying
     * the text.
     */
    JLabel label = new JLabel(" ");
    Properties properties = new Properties();

    public void showMessage(String m) { label.setText(m); }
    public void resetUIActionMode() { label.setText(" "); }
    public Component getVisualComponent() { return label; }
    public Properties getProperties() { return properties; }
  }
}
