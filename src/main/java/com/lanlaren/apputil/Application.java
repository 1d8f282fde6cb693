/*
 * Contract for an application hosted on a desktop: descriptive data, window decoration flags, the
 * init/start/stop/destroy lifecycle, and access to its framing, menus, component and desktops.
 * ApplicationLauncher calls init before registering it and start after showing its framing, while
 * AppUtilities reads its framing, menu bars, title and group name.
 */
package com.lanlaren.apputil;

import com.lanlaren.pub.appl.AppAttribute;
import com.lanlaren.pub.appl.FileOpener;

import java.awt.Component;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuBar;

public interface Application extends WindowComponent,
                                     TransferableComponent,
                                     Control,
                                     FileOpener
{
  //declaration
  public String      getApplicationName();
  public String      getVersion();
  public String      getDescription();
  public Icon        getApplicationIcon();
  public Icon        getTitleIcon();
  /**
   * A null group name keeps the application out of named desktop groups and out of the group-level
   * window menu lists.
   */
  public String      getDesktopGroupName();
  public void        notifyActivated();

  public Action[]    getActions();
  public Action      getActionByCommand(String name);
  public ProductInfo getProductInfo();



  //duties
  public boolean     isBaseApp();

  public boolean     isClosable();
  public boolean     isIconifiable();
  public boolean     isMaximizable();
  public boolean     isResizable();

  public boolean     isPalette();



  //Control
  public void        init();
  public void        start();
  public void        stop();
  public void        destroy();

  //inner components
  public Framing     getFraming();

  public void        setHiddenMenuMode(boolean mode);
  public Component   getVisualComponent();
  /**
   * When non-null, window menu refreshes use this bar instead of the framing's.
   */
  public JMenuBar    getHiddenJMenuBar();
  public String      getTitle();
  public Desktop     getDesktop();



  public void        setJMenuBar(JMenuBar jmb);
  public void        open(String url, AppAttribute attr) throws IOException;
  public void        execute(String commands);



  //内包desktopを構成しない場合はnullを返すこと（非動作モードで）
  public Desktop[]   getInternalDesktop();
}
