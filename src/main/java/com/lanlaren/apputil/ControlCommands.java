/*
 * Shared command strings, so the menus that send commands and the controls that match them compare
 * the same constants instead of repeated literals. The interface holds only constants, so a class
 * can implement it to use the names unqualified.
 */
package com.lanlaren.apputil;

/**
 * The command strings that controls execute, as sent by the menus.
 */
public interface ControlCommands {
  String NEW_WINDOW = "NEW_WINDOW";
  String NEW_FILE = "NEW_FILE";
  String OPEN_FILE = "OPEN_FILE";
  String OPEN_URL = "OPEN_URL";
  String CLOSE_WINDOW = "CLOSE_WINDOW";
  String SAVE_FILE = "SAVE_FILE";
  String SAVE_FILE_AS = "SAVE_FILE_AS";
  String SAVE_FILE_COPY_AS = "SAVE_FILE_COPY_AS";
  String CAPTURE_SCREEN = "CAPTURE_SCREEN";
  String SHOW_PRINT_SETUP_WINDOW = "SHOW_PRINT_SETU_WINDOW";
  String SHOW_PRINT_PREVIEW_WINDOW = "SHOW_PRINT_PREVIEW_WINDOW";
  String SHOW_PRINT_WINDOW = "SHOW_PRINT_WINDOW";
  String EXIT_APP = "EXIT_APP";
  String UNDO = "UNDO";
  String SELECT_ALL = "SELECT_ALL";
  String CUT = "CUT";
  String COPY = "COPY";
  String PASTE = "PASTE";
  String SET_UNSELECTABLE = "SET_UNSELECTABLE";
  String RESET_UNSELECTABLE = "RESET_UNSELECTABLE";
  String ABOUT = "ABOUT";
  String UPDATE_GLOBAL_WINDOW_MENU = "UPDATE_GLOBAL_WINDOW_MENU";
}
