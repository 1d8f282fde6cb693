/*
 * An empty BorderLayout panel whose initGUI adds no components.
 */
package com.lanlaren.pleasure.app.search;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class LabelSelectionPanel extends JPanel {

  public LabelSelectionPanel() {
    super(new BorderLayout());
    initGUI();
  }

  void initGUI() {

  }
}
