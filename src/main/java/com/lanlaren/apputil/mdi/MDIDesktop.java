/*
 * Hosts applications as internal frames on a desktop pane, which sits in the center of a panel
 * with a tool bar at a chosen border and a status bar at the bottom. Launching adds an
 * application's framing to the pane, hands the application to ApplicationLauncher, selects its
 * frame and records it as the selected application. With a switching menu bar, selecting swaps the
 * root pane's menu bar for the application's hidden one, falling back to the window's own menu
 * bar. Placement, sizing, grouping and closing go through a DesktopHelper, and the arrangement
 * commands act on its default group.
 */
package com.lanlaren.apputil.mdi;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.DesktopGroup;
import com.lanlaren.apputil.DesktopHelper;
import com.lanlaren.apputil.StatusBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * A desktop inside a window: applications open in internal frames on its desktop pane, with a
 * tool bar and a status bar around it. With a switching menu bar, the window shows the menu bar
 * of the selected application.
 */
public class MDIDesktop extends JPanel implements Desktop
{
  JDesktopPane desktopPane = new JDesktopPane();
  JPanel mainPanel = new JPanel(new BorderLayout());
  JToolBar toolBar = new JToolBar();
  MDIStatusBar statusBar = new MDIStatusBar();
  DesktopHelper helper = new DesktopHelper(this);

  boolean switchingMenuBar;
  boolean autoGrabMenu;
  String[] globalMenuDescription;
  Control globalControl;
  Application selectedApplication;
  Application desktopApplication;
  JMenuBar desktopJMenuBar;

  public MDIDesktop()
    {
      this(BorderLayout.NORTH);
    }

  /**
   * @param toolBarPosition where the tool bar stands, as a BorderLayout constraint
   */
  public MDIDesktop(String toolBarPosition)
    {
      super(new BorderLayout());
      // Only WEST or EAST turn the tool bar vertical; NORTH, SOUTH or any other value leaves it
      // horizontal.
      if (BorderLayout.WEST.equals(toolBarPosition) || BorderLayout.EAST.equals(toolBarPosition))
	toolBar.setOrientation(JToolBar.VERTICAL);
      mainPanel.add(desktopPane, BorderLayout.CENTER);
      add(mainPanel, BorderLayout.CENTER);
      add(toolBar, toolBarPosition);
      add(statusBar, BorderLayout.SOUTH);
      setPreferredSize(new Dimension(800, 600));
    }

  public JDesktopPane getDesktopPane() { return desktopPane; }
  public JPanel getMainPanel() { return mainPanel; }
  public JToolBar getToolBar() { return toolBar; }
  public StatusBar getStatusBar() { return statusBar; }

  public void flipToolBar()
    {
      toolBar.setVisible(!toolBar.isVisible());
      // Revalidating lets the border layout give the freed or needed space to the center panel.
      revalidate();
    }

  public void flipStatusBar()
    {
      statusBar.setVisible(!statusBar.isVisible());
      revalidate();
    }

  public boolean isSwitchingMenuBar() { return switchingMenuBar; }
  public void setSwitchingMenuBar(boolean f) { switchingMenuBar = f; }

  public boolean isAutoGrabMenu() { return autoGrabMenu; }
  public void setAutoGrabMenu(boolean f) { autoGrabMenu = f; }

  public Application getSelectedApplication() { return selectedApplication; }

  /**
   * Selects the application; with a switching menu bar its menu bar goes to the window.
   */
  public void setSelectedApplication(Application app)
    {
      selectedApplication = app;
      // Without a switching menu bar, selection only records the application and the window's menu
      // bar is left alone.
      if (!switchingMenuBar) return;
      JRootPane root = SwingUtilities.getRootPane(this);
      if (root == null) return;
      // The window's own menu bar is captured once, at the first switch, so it can be put back
      // when the application is null or has no hidden menu bar; menu bars set on the window later
      // are not recorded.
      if (desktopJMenuBar == null) desktopJMenuBar = root.getJMenuBar();
      JMenuBar jmb = (app == null) ? null : app.getHiddenJMenuBar();
      root.setJMenuBar((jmb != null) ? jmb : desktopJMenuBar);
      root.revalidate();
      root.repaint();
    }

  public void updateSelectedApplication()
    {
      setSelectedApplication(selectedApplication);
      // The menu bar is applied before the application is told it is active.
      if (selectedApplication != null) selectedApplication.notifyActivated();
    }

  /**
   * Opens the application in an internal frame of this desktop and selects it.
   */
  public void launchApplication(Application app)
    {
      // Hidden menu mode is set before the launch, so it is already in effect while
      // ApplicationLauncher sets the application up.
      if (switchingMenuBar) app.setHiddenMenuMode(true);
      desktopPane.add((Component)app.getFraming());
      ApplicationLauncher.launch(app, this);
      // The framing must be a JInternalFrame, since it is added to the pane and cast here; any
      // other framing throws ClassCastException.
      JInternalFrame frame = (JInternalFrame)app.getFraming();
      try {
	// A vetoed selection is ignored, and the application still becomes the selected one below.
	frame.setSelected(true);
      } catch (PropertyVetoException ex) {
      }
      setSelectedApplication(app);
      AppUtilities.updateGlobalWindowMenues();
    }

  public String[] getGlobalMenuDescription() { return globalMenuDescription; }
  public void setGlobalMenuDescription(String[] menuDesc) { globalMenuDescription = menuDesc; }

  /**
   * A copy of the global control, for the control chain of one application.
   */
  public Control getGlobalControl()
    {
      // Each call returns a new clone, so applications do not share one control; null when no
      // global control is set.
      return (globalControl == null) ? null : globalControl.createControlClone();
    }

  public void setGlobalControl(Control gctrl) { globalControl = gctrl; }

  public JMenuBar getDesktopJMenuBar()
    {
      // Before the first menu switch this is the root pane's current menu bar, and null while the
      // desktop is not inside a root pane.
      if (desktopJMenuBar != null) return desktopJMenuBar;
      JRootPane root = SwingUtilities.getRootPane(this);
      return (root == null) ? null : root.getJMenuBar();
    }

  public Application getDesktopApplication() { return desktopApplication; }
  public void setDesktopApplication(Application app) { desktopApplication = app; }

  public Dimension getDesktopSize()
    {
      Dimension d = desktopPane.getSize();
      // Before layout the pane has a zero size, so the preferred size is used instead (800 by 600
      // unless changed).
      if (d.width <= 0 || d.height <= 0) d = getPreferredSize();
      return d;
    }

  public Point nextApplicationLocation(Application app) { return helper.nextApplicationLocation(app); }
  public Dimension toAppropriateSize(Application app) { return helper.toAppropriateSize(app); }

  public DesktopGroup getDesktopGroup() { return helper.getDesktopGroup(); }
  public DesktopGroup getDesktopGroup(String name) { return helper.getDesktopGroup(name); }

  public void toIcon() { getDesktopGroup().toIcon(); }
  public void showCascaded() { getDesktopGroup().showCascaded(); }
  public void arrangeOnGrid() { getDesktopGroup().arrangeOnGrid(); }
  public void arrangeHorizontally() { getDesktopGroup().arrangeHorizontally(); }
  public void arrangeVertically() { getDesktopGroup().arrangeVertically(); }
  public void arrangeIcons() { getDesktopGroup().arrangeIcons(); }

  public boolean closeAllApplications() { return helper.closeAllApplications(); }
}
