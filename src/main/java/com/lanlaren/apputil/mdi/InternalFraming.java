/*
 * Adapts a Swing JInternalFrame to the Framing interface for windows inside an MDI desktop.
 * Closing and activation events go to the Application, and initProperties copies its closable,
 * iconifiable, maximizable and resizable flags onto the frame. The status bar is the MDI desktop's
 * own when the application sits in one, and otherwise the shared system default; resetting the
 * action mode clears that bar as well.
 */
package com.lanlaren.apputil.mdi;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.Framing;
import com.lanlaren.apputil.StatusBar;
import com.lanlaren.apputil.SystemDesktop;
import com.lanlaren.apputil.UIActionMode;

import java.awt.MenuBar;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The window of an application inside an MDI desktop. Closing it asks the application to close;
 * activating it tells the application and its desktop.
 */
public class InternalFraming extends JInternalFrame implements Framing
{
  Application application;
  UIActionMode uiActionMode = new UIActionMode();
  MenuBar awtMenuBar;

  public InternalFraming(Application app)
    {
      this.application = app;
      // Closing never disposes the frame directly; application.closeWindow() decides.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addInternalFrameListener(new InternalFrameAdapter()
	{
	  public void internalFrameClosing(InternalFrameEvent e)
	    {
	      application.closeWindow();
	    }
	  public void internalFrameActivated(InternalFrameEvent e)
	    {
	      // The desktop selection is updated before the application is told it is active.
	      application.getDesktop().setSelectedApplication(application);
	      application.notifyActivated();
	    }
	});
    }

  public void initProperties()
    {
      setClosable(application.isClosable());
      setIconifiable(application.isIconifiable());
      setMaximizable(application.isMaximizable());
      setResizable(application.isResizable());
    }

  /**
   * An internal frame has no AWT menu bar; it is only kept.
   */
  public MenuBar getAWTMenuBar()
    {
      return awtMenuBar;
    }

  public void setAWTMenuBar(MenuBar menubar)
    {
      awtMenuBar = menubar;
    }

  public StatusBar getStatusBar()
    {
      Desktop desktop = application.getDesktop();
      // Looked up on every call from the application's current desktop.
      if (desktop instanceof MDIDesktop)
	return ((MDIDesktop)desktop).getStatusBar();
      return SystemDesktop.getDefaultStatusBar();
    }

  public UIActionMode getUIActionMode()
    {
      return uiActionMode;
    }

  public void resetUIActionMode()
    {
      uiActionMode.reset();
      // Also resets the status bar found by getStatusBar; the default label bar then shows a
      // single space again.
      getStatusBar().resetUIActionMode();
    }
}
