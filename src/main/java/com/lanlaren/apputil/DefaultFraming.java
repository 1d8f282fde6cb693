/*
 * Adapts a Swing JFrame to the Framing interface. Window closing and activation events are
 * forwarded to the Application, and the iconified and maximized states are read and set through
 * the bit mask of the frame's extended state. The frame icon is painted from a Swing Icon into an
 * image, the status bar is the shared desktop default, and the UI action mode belongs to this
 * frame.
 */
package com.lanlaren.apputil;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * The top level window of an application on the system desktop. Closing the window asks the
 * application to close; activating it tells the application and its desktop.
 */
public class DefaultFraming extends JFrame implements Framing
{
  Application application;
  UIActionMode uiActionMode = new UIActionMode();

  public DefaultFraming(Application app)
    {
      this.application = app;
      // The frame never hides itself on close; the closing listener leaves the decision to
      // application.closeWindow().
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter()
	{
	  public void windowClosing(WindowEvent e)
	    {
	      application.closeWindow();
	    }
	  public void windowActivated(WindowEvent e)
	    {
	      // The selection is recorded on the desktop before the application is notified.
	      application.getDesktop().setSelectedApplication(application);
	      application.notifyActivated();
	    }
	});
    }

  public void initProperties()
    {
      setResizable(application.isResizable());
    }

  public void setFrameIcon(Icon icon)
    {
      // An icon with no area cannot back an image, so it is ignored and the old frame icon stays.
      if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) return;
      BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
					    BufferedImage.TYPE_INT_ARGB);
      // Draws the icon once at the origin of an ARGB image of its own size, which keeps its
      // transparency.
      icon.paintIcon(this, img.getGraphics(), 0, 0);
      setIconImage(img);
    }

  public boolean isIcon()
    {
      return (getExtendedState() & Frame.ICONIFIED) != 0;
    }

  public void setIcon(boolean b)
    {
      // Sets or clears only the ICONIFIED bit and leaves the maximized bits as they are.
      if (b) setExtendedState(getExtendedState() | Frame.ICONIFIED);
      else setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
    }

  public boolean isMaximum()
    {
      // Both MAXIMIZED_BOTH bits must be set; a frame maximized in one direction only reports
      // false.
      return (getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
    }

  public void setMaximum(boolean b)
    {
      if (b) setExtendedState(getExtendedState() | Frame.MAXIMIZED_BOTH);
      else setExtendedState(getExtendedState() & ~Frame.MAXIMIZED_BOTH);
    }

  public MenuBar getAWTMenuBar()
    {
      return getMenuBar();
    }

  public void setAWTMenuBar(MenuBar menubar)
    {
      setMenuBar(menubar);
    }

  public StatusBar getStatusBar()
    {
      return SystemDesktop.getDefaultStatusBar();
    }

  public UIActionMode getUIActionMode()
    {
      return uiActionMode;
    }

  public void resetUIActionMode()
    {
      uiActionMode.reset();
    }
}
