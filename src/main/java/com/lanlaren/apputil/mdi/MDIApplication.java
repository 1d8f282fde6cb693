/*
 * An application whose content is an MDIDesktop and which is itself a Desktop, forwarding the
 * Desktop methods to that inner desktop. Its control is an MDIControl for the Window-menu
 * commands, with a DefaultControl for this application appended for the standard commands. The
 * menu comes from a MenuBuilder with the minimum menu description and is a Swing menu bar. Closing
 * the window first closes the applications inside it.
 */
package com.lanlaren.apputil.mdi;

import com.lanlaren.apputil.AbstractApplication;
import com.lanlaren.apputil.AbstractControl;
import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.DefaultControl;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.DesktopGroup;
import com.lanlaren.apputil.FileOpModelEvent;
import com.lanlaren.apputil.menu.MenuBuilder;
import com.lanlaren.apputil.menu.MenuCustomizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.MenuBar;
import java.awt.Point;

import javax.swing.Action;
import javax.swing.JMenuBar;

/**
 * An application whose window is an MDI desktop: other applications open inside it. Its menu
 * has File (close, exit) and Window (arranging, the list of windows).
 */
public class MDIApplication extends AbstractApplication implements Desktop, MDIControlCommands
{
  /**
   * The inner desktop; every Desktop call on this application is forwarded to it, except
   * getDesktopApplication.
   */
  MDIDesktop desktop = new MDIDesktop();
  /**
   * Built from the minimum menu description, and configured for this application when the actions
   * are created.
   */
  MenuBuilder menuBuilder = MenuBuilder.create(MenuCustomizer.createMinimumMenu());

  public MDIApplication()
    {
      super();
      setApplicationName("Desktop");
      add(desktop, BorderLayout.CENTER);
      // Links the inner desktop back to this application and gives it its own MDIControl as the
      // global control.
      desktop.setDesktopApplication(this);
      desktop.setGlobalControl(new MDIControl(desktop));
      setInternalDesktop(new Desktop[] {desktop});
      setPreferredSize(new Dimension(800, 600));
    }

  public MDIDesktop getMDIDesktop() { return desktop; }

  public void setSwitchingMenuBar(boolean f) { desktop.setSwitchingMenuBar(f); }

  protected Control createControl()
    {
      // MDIControl handles the desktop commands, and the DefaultControl appended to it is bound to
      // this application for the standard ones.
      Control control = new MDIControl(desktop);
      control.appendControl(new DefaultControl(this));
      return control;
    }

  protected Action[] createActions()
    {
      // The builder is configured for this application before it creates the actions.
      menuBuilder.configureFor(this);
      return menuBuilder.createActions();
    }

  protected JMenuBar createJMenuBar() { return menuBuilder.createJMenuBar(); }

  /**
   * No AWT menu bar; the menu is the Swing one from createJMenuBar.
   */
  protected MenuBar createMenuBar() { return null; }

  public void notifyActivated() { }

  public void fileOpModelUpdated(FileOpModelEvent event) { }

  /**
   * Closes the applications inside first; keeps the window when one of them refuses.
   */
  public boolean closeWindow()
    {
      // If any inner application refuses to close, the MDI window stays open and false is
      // returned.
      if (!desktop.closeAllApplications()) return false;
      return super.closeWindow();
    }

  //------------------------------------------------------------------
  // Desktop: the one inside the window
  public boolean isSwitchingMenuBar() { return desktop.isSwitchingMenuBar(); }
  public Application getSelectedApplication() { return desktop.getSelectedApplication(); }
  public void setSelectedApplication(Application app) { desktop.setSelectedApplication(app); }
  public void updateSelectedApplication() { desktop.updateSelectedApplication(); }
  public void launchApplication(Application app) { desktop.launchApplication(app); }
  public String[] getGlobalMenuDescription() { return desktop.getGlobalMenuDescription(); }
  public void setGlobalMenuDescription(String[] menuDesc) { desktop.setGlobalMenuDescription(menuDesc); }
  public Control getGlobalControl() { return desktop.getGlobalControl(); }
  public void setGlobalControl(Control gctrl) { desktop.setGlobalControl(gctrl); }
  public JMenuBar getDesktopJMenuBar() { return desktop.getDesktopJMenuBar(); }
  /**
   * Not forwarded: the application of this desktop is this one.
   */
  public Application getDesktopApplication() { return this; }
  public Dimension getDesktopSize() { return desktop.getDesktopSize(); }
  public Point nextApplicationLocation(Application app) { return desktop.nextApplicationLocation(app); }
  public Dimension toAppropriateSize(Application app) { return desktop.toAppropriateSize(app); }
  public DesktopGroup getDesktopGroup() { return desktop.getDesktopGroup(); }
  public DesktopGroup getDesktopGroup(String name) { return desktop.getDesktopGroup(name); }
  public void arrangeIcons() { desktop.arrangeIcons(); }
  public boolean closeAllApplications() { return desktop.closeAllApplications(); }

  /**
   * Carries out the commands of the Window menu on the desktop.
   */
  static class MDIControl extends AbstractControl implements MDIControlCommands
  {
    MDIDesktop desktop;

    MDIControl(MDIDesktop desktop) { this.desktop = desktop; }

    public boolean accept(String command)
      {
	// Each Window-menu command maps to one desktop operation; any other command returns false.
	if (command.equals(FLIP_TOOL_BAR)) desktop.flipToolBar();
	else if (command.equals(FLIP_STATUS_BAR)) desktop.flipStatusBar();
	else if (command.equals(TO_ICON)) desktop.toIcon();
	else if (command.equals(SHOW_CASCADED)) desktop.showCascaded();
	else if (command.equals(ARRANGE_ON_GRID)) desktop.arrangeOnGrid();
	else if (command.equals(ARRANGE_HORIZONTALLY)) desktop.arrangeHorizontally();
	else if (command.equals(ARRANGE_VERTICALLY)) desktop.arrangeVertically();
	else if (command.equals(ARRANGE_ICONS)) desktop.arrangeIcons();
	else return false;
	return true;
      }
  }
}
