package com.lanlaren.apputil.menu;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.Framing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A menu whose fixed items are followed by a trailer that is rebuilt on demand: the window menu
 * lists the open applications, and choosing one brings it to the front.
 */
public class EditableJMenu extends JMenu {
  /** number of items before the trailer */
  int fixedCount = -1;

  public EditableJMenu(String label) {
    super(label);
  }

  /**
   * Replaces the trailer by the titles of the given applications: the top level ones, then those
   * nested in internal desktops.
   */
  public void updateTrailer(Vector topApps, Vector nestedApps, Vector groupLevelApps) {
    if (fixedCount < 0) fixedCount = getItemCount();
    while (getItemCount() > fixedCount) remove(getItemCount() - 1);
    if (topApps.size() + nestedApps.size() == 0) return;
    if (fixedCount > 0) addSeparator();
    addApplications(topApps, "");
    addApplications(nestedApps, "  ");
  }

  void addApplications(Vector apps, String indent) {
    for (int i = 0; i < apps.size(); i++) {
      final Application app = (Application)apps.elementAt(i);
      JMenuItem item = new JMenuItem(indent + app.getTitle());
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Framing framing = app.getFraming();
          try {
            if (framing.isIcon()) framing.setIcon(false);
          } catch (java.beans.PropertyVetoException ex) {
          }
          framing.toFront();
        }
      });
      add(item);
    }
  }
}
