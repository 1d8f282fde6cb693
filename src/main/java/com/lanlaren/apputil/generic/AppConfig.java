/*
 * Read-only description of an application: names, version, title, icons, window options, class
 * names for parts built at startup, and menu and data-flow tree descriptions.
 */
package com.lanlaren.apputil.generic;

import javax.swing.Icon;

public interface AppConfig {

  public String getApplicationName();
  public String getApplicationDescription();
  public String getVersion();
  public String getTitle();
  public String getPreferencesName();
  public Icon   getIcon();
  public Icon   getTitleIcon();
  public String getDesktopGroupName();
  public boolean isClosable();
  public boolean isIconifiable();
  public boolean isMaximizable();
  public boolean isResizable();
  public boolean isPalette();
  public boolean isExternal();
  public boolean isNewWindowAvailable();

  public String  getInputDataClass();
  public String  getMenuBuilderClass();
  /**
   * Null makes ControlBuilder add no extra control; otherwise the named class must extend
   * DefaultControl, or the cast there fails.
   */
  public String  getControlClass();
  public String  getStartupWindowClass();
  public String  getStartupDialogClass();

  public String[] getMenuTreeDescription();
  public String[] getDataFlowTreeDescription();

}
