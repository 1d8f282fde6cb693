/*
 * Forwards the save menu item's action to CaptureTable2, which starts the threaded CSV export with
 * its progress monitor.
 */
package agc.tool.csvCapture.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CaptureTable2_jMenuItem1_actionAdapter implements ActionListener {
  CaptureTable2 adaptee;

  CaptureTable2_jMenuItem1_actionAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
