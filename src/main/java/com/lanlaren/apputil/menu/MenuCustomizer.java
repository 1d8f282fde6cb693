package com.lanlaren.apputil.menu;

import java.util.Vector;

/**
 * Writes menu descriptions, which MenuBuilder turns into menus. A description is a list of key
 * and value pairs, as read by PropertiesTree:
 * <ul>
 * <li>"X/" and the children of menu X ("MenuBar/" is the menu bar), separated by blanks or
 * commas: a name, "-" for a separator; "&lt;+n&gt;name" inserts at position n of the children
 * listed before;</li>
 * <li>"X" and its item line made with MENU, MENU_N, CHK and ACC: label, command, mnemonic,
 * check box and accelerator.</li>
 * </ul>
 * A child that has children of its own is a menu, any other an item; an item without an item
 * line has its name as label and command.
 */
public class MenuCustomizer {
  public String[] getMenuTreeDescription() {
    return createStandardMenu();
  }

  //------------------------------------------------------------------
  // item lines
  public static String MENU(String label) {
    return "!" + label;
  }

  public static String MENU(String label, String command) {
    return "!" + label + ";cmd=" + command;
  }

  public static String MENU(String label, String command, char mnemonic) {
    return "!" + label + ";cmd=" + command + ";mn=" + mnemonic;
  }

  public static String MENU_N(String label, int keyCode) {
    return "!" + label + ";mn=#" + keyCode;
  }

  public static String MENU_N(String label, int keyCode, String command) {
    return "!" + label + ";cmd=" + command + ";mn=#" + keyCode;
  }

  public static String CHK(boolean checked) {
    return ";chk=" + checked;
  }

  /** accelerator, in the form of javax.swing.KeyStroke.getKeyStroke(String), e.g. "ctrl S" */
  public static String ACC(String keyStroke) {
    return ";acc=" + keyStroke;
  }

  public static String[] append(String[] a, String[] b) {
    String[] r = new String[a.length + b.length];
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  static String[] toArray(Vector v) {
    String[] r = new String[v.size()];
    v.copyInto(r);
    return r;
  }

  static void item(Vector v, String name, String desc) {
    v.addElement(name);
    v.addElement(desc);
  }

  //------------------------------------------------------------------
  // standard menus
  /**
   * File (Close, Exit) and Window.
   */
  public static String[] createMinimumMenu() {
    Vector v = new Vector();
    v.addElement("MenuBar/");
    v.addElement("File/ Window/");
    item(v, "File", MENU_N("File", 'F'));
    v.addElement("File/");
    v.addElement("Close - Exit");
    item(v, "Close", MENU("Close", "CLOSE_WINDOW", 'C') + ACC("ctrl W"));
    item(v, "Exit", MENU("Exit", "EXIT_APP", 'x') + ACC("ctrl Q"));
    return append(toArray(v), createWindowMenu());
  }

  public static String[] createMinimum() {
    return createMinimumMenu();
  }

  /**
   * The window menu: arranging the windows, then the list of open windows.
   */
  public static String[] createWindowMenu() {
    Vector v = new Vector();
    item(v, "Window", MENU_N("Window", 'W'));
    v.addElement("Window/");
    v.addElement("Cascade Grid Horizontally Vertically Icons");
    item(v, "Cascade", MENU("Cascade", "SHOW_CASCADED"));
    item(v, "Grid", MENU("Tile", "ARRANGE_ON_GRID"));
    item(v, "Horizontally", MENU("Tile Horizontally", "ARRANGE_HORIZONTALLY"));
    item(v, "Vertically", MENU("Tile Vertically", "ARRANGE_VERTICALLY"));
    item(v, "Icons", MENU("Arrange Icons", "ARRANGE_ICONS"));
    return toArray(v);
  }

  /**
   * The minimum menu with new window, open, save, the Edit menu and Help.
   */
  public static String[] createStandardMenu() {
    Vector v = new Vector();
    v.addElement("MenuBar/");
    v.addElement("<+1>Edit/ Help/");
    v.addElement("File/");
    v.addElement("<+0>NewWindow <+1>Open <+2>Save <+3>SaveAs <+4>-");
    item(v, "NewWindow", MENU("New Window", "NEW_WINDOW", 'N') + ACC("ctrl N"));
    item(v, "Open", MENU("Open...", "OPEN_FILE", 'O') + ACC("ctrl O"));
    item(v, "Save", MENU("Save", "SAVE_FILE", 'S') + ACC("ctrl S"));
    item(v, "SaveAs", MENU("Save As...", "SAVE_FILE_AS", 'A'));
    item(v, "Edit", MENU_N("Edit", 'E'));
    v.addElement("Edit/");
    v.addElement("Cut Copy Paste - SelectAll");
    item(v, "Cut", MENU("Cut", "CUT", 't') + ACC("ctrl X"));
    item(v, "Copy", MENU("Copy", "COPY", 'C') + ACC("ctrl C"));
    item(v, "Paste", MENU("Paste", "PASTE", 'P') + ACC("ctrl V"));
    item(v, "SelectAll", MENU("Select All", "SELECT_ALL", 'A') + ACC("ctrl A"));
    item(v, "Help", MENU_N("Help", 'H'));
    v.addElement("Help/");
    v.addElement("About");
    item(v, "About", MENU("About...", "ABOUT", 'A'));
    return append(createMinimumMenu(), toArray(v));
  }

  /**
   * The standard menu with save copy, printing and screen capture.
   */
  public static String[] createFullMenu() {
    Vector v = new Vector();
    v.addElement("File/");
    v.addElement("<+5>SaveCopyAs <+6>- <+7>PrintSetup <+8>PrintPreview <+9>Print <+10>Capture <+11>-");
    item(v, "SaveCopyAs", MENU("Save Copy As...", "SAVE_FILE_COPY_AS"));
    item(v, "PrintSetup", MENU("Page Setup...", "SHOW_PRINT_SETU_WINDOW"));
    item(v, "PrintPreview", MENU("Print Preview...", "SHOW_PRINT_PREVIEW_WINDOW"));
    item(v, "Print", MENU("Print...", "SHOW_PRINT_WINDOW", 'P') + ACC("ctrl P"));
    item(v, "Capture", MENU("Capture Screen", "CAPTURE_SCREEN"));
    return append(createStandardMenu(), toArray(v));
  }

  /**
   * The full menu with opening of a URL.
   */
  public static String[] createNetFullMenu() {
    Vector v = new Vector();
    v.addElement("File/");
    v.addElement("<+2>OpenURL");
    item(v, "OpenURL", MENU("Open URL...", "OPEN_URL", 'U'));
    return append(createFullMenu(), toArray(v));
  }
}
