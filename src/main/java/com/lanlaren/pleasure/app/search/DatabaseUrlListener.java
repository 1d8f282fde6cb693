/*
 * Forwards each action event to the panel's updateDatabaseURL.
 */
package com.lanlaren.pleasure.app.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatabaseUrlListener implements ActionListener {

  private final DBSelectionPanel panel;

  DatabaseUrlListener(DBSelectionPanel panel) {
    this.panel = panel;
  }
                
  public void actionPerformed(ActionEvent event) {
    panel.updateDatabaseURL();
  }
}
