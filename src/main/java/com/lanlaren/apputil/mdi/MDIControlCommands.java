package com.lanlaren.apputil.mdi;

/**
 * The command strings of an MDI desktop: its bars and the arrangement of its windows.
 */
public interface MDIControlCommands {
  String FLIP_TOOL_BAR = "FLIP_TOOL_BAR";
  String FLIP_STATUS_BAR = "FLIP_STATUS_BAR";
  String TO_ICON = "TO_ICON";
  String SHOW_CASCADED = "SHOW_CASCADED";
  String ARRANGE_ON_GRID = "ARRANGE_ON_GRID";
  String ARRANGE_HORIZONTALLY = "ARRANGE_HORIZONTALLY";
  String ARRANGE_VERTICALLY = "ARRANGE_VERTICALLY";
  String ARRANGE_ICONS = "ARRANGE_ICONS";
}
