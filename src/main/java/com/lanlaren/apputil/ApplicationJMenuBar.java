/*
 * Menu bar holding one File menu with a single Close item.
 */
package com.lanlaren.apputil;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class ApplicationJMenuBar extends JMenuBar {
  public ApplicationJMenuBar(Application _app) {
    JMenu jm = new JMenu("File");
    jm.add("Close");

    add(jm);
  }

}
