/*
 * Forwards Import button clicks to ImportButton_actionPerformed on the FormatConfirmDialog it was
 * constructed with.
 */
package agc.pleasure.TrendGraph.comment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatConfirmDialog_ImportButton_actionAdapter implements ActionListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_ImportButton_actionAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ImportButton_actionPerformed(e);
  }
}
