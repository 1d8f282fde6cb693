/*
 * Forwards the XY plot menu item's action to CaptureTable2, which shows the channel selection
 * dialog built in setParent.
 */
package agc.tool.csvCapture.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CaptureTable2_jMenuItem3_actionAdapter implements ActionListener {
  CaptureTable2 adaptee;

  CaptureTable2_jMenuItem3_actionAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
