/*
 * Forwards the close menu item's action to CaptureTable2, which closes the files, removes the
 * temporary files and exits or disposes.
 */
package agc.tool.csvCapture.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CaptureTable2_jMenuItem2_actionAdapter implements ActionListener {
  CaptureTable2 adaptee;

  CaptureTable2_jMenuItem2_actionAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
