package com.lanlaren.apputil.menu;

import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.ControlAction;
import com.lanlaren.apputil.tree.Node;
import com.lanlaren.apputil.tree.PropertiesTree;
import com.lanlaren.pub.appl.AbstractFactory;

import java.awt.MenuBar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Builds the menu bar and the actions of an application from a menu description (see
 * MenuCustomizer); each item sends its command to the application's control chain.
 */
public class MenuBuilder {
  static final String ROOT = "MenuBar/";
  static final String WINDOW_MENU = "Window";

  /** the menu tree; null for no menu */
  Node root;
  /** command to action */
  Hashtable actions = new Hashtable();
  Vector actionList = new Vector();
  Control control;

  /**
   * A builder of the description; null gives no menu bar and no actions.
   */
  public static MenuBuilder create(String[] description) {
    return new MenuBuilder(description);
  }

  /**
   * The description is read as key and value pairs into a PropertiesTree: "X/" lists the
   * children of X (merged, with "&lt;+n&gt;" positions, when listed again), "X" gives its item
   * line.
   */
  public MenuBuilder(String[] description) {
    if (description == null) return;
    Properties p = new Properties();
    PropertiesTree.appendTo(p, description);
    if (p.getProperty(ROOT) == null) return;
    root = new PropertiesTree(p, ROOT, new AbstractFactory() {
      public Object createObject(String value) {
        return value;
      }
    }).getRoot();
  }

  /** the field of an item line, or null */
  static String field(String desc, String key) {
    if (desc == null || !desc.startsWith("!")) return null;
    StringTokenizer st = new StringTokenizer(desc.substring(1), ";");
    if (st.hasMoreTokens()) {
      String label = st.nextToken();
      if (key == null) return label;
    }
    while (st.hasMoreTokens()) {
      String f = st.nextToken();
      if (f.startsWith(key + "=")) return f.substring(key.length() + 1);
    }
    return null;
  }

  static String labelOf(Node node) {
    String label = field((String)node.getValue(), null);
    return (label == null) ? node.getName() : label;
  }

  static String commandOf(Node node) {
    String cmd = field((String)node.getValue(), "cmd");
    return (cmd == null) ? node.getName() : cmd;
  }

  static boolean isSeparator(Node node) {
    return node.getName().equals("-");
  }

  /**
   * Makes the actions send their commands to the application.
   */
  public void configureFor(Control control) {
    this.control = control;
    for (int i = 0; i < actionList.size(); i++) {
      ((ControlAction)actionList.elementAt(i)).setControl(control);
    }
  }

  /**
   * One action for each command of the items.
   */
  public Action[] createActions() {
    if (root == null) return null;
    collectActions(root);
    Action[] a = new Action[actionList.size()];
    actionList.copyInto(a);
    return a;
  }

  void collectActions(Node menu) {
    for (int i = 0; i < menu.getChildCount(); i++) {
      Node node = menu.getChildAt(i);
      if (isSeparator(node)) continue;
      if (!node.isLeaf()) collectActions(node);
      else actionOf(node);
    }
  }

  ControlAction actionOf(Node node) {
    String cmd = commandOf(node);
    ControlAction a = (ControlAction)actions.get(cmd);
    if (a == null) {
      a = new ControlAction(labelOf(node), cmd, control);
      actions.put(cmd, a);
      actionList.addElement(a);
    }
    return a;
  }

  /**
   * The menus are Swing ones: no AWT menu bar.
   */
  public MenuBar createMenuBar() {
    return null;
  }

  public JMenuBar createJMenuBar() {
    if (root == null) return null;
    JMenuBar bar = new JMenuBar();
    for (int i = 0; i < root.getChildCount(); i++) {
      Node node = root.getChildAt(i);
      if (!isSeparator(node)) bar.add(createJMenu(node));
    }
    return bar;
  }

  JMenu createJMenu(Node menuNode) {
    String name = menuNode.getName();
    JMenu menu = name.equals(WINDOW_MENU) ? new EditableJMenu(labelOf(menuNode)) : new JMenu(labelOf(menuNode));
    setMnemonic(menu, menuNode);
    int n = menuNode.getChildCount();
    for (int i = 0; i < n; i++) {
      Node node = menuNode.getChildAt(i);
      if (isSeparator(node)) {
        if (i > 0 && i < n - 1) menu.addSeparator();
      } else if (!node.isLeaf()) {
        menu.add(createJMenu(node));
      } else {
        menu.add(createJMenuItem(node));
      }
    }
    return menu;
  }

  JMenuItem createJMenuItem(Node node) {
    String desc = (String)node.getValue();
    String chk = field(desc, "chk");
    JMenuItem item;
    if (chk != null) {
      item = new JCheckBoxMenuItem(actionOf(node));
      item.setSelected(Boolean.valueOf(chk).booleanValue());
    } else {
      item = new JMenuItem(actionOf(node));
    }
    setMnemonic(item, node);
    String acc = field(desc, "acc");
    if (acc != null) item.setAccelerator(KeyStroke.getKeyStroke(acc));
    return item;
  }

  static void setMnemonic(AbstractButton b, Node node) {
    String mn = field((String)node.getValue(), "mn");
    if (mn == null || mn.length() == 0) return;
    if (mn.startsWith("#") && mn.length() > 1) b.setMnemonic(Integer.parseInt(mn.substring(1)));
    else b.setMnemonic(mn.charAt(0));
  }
}
