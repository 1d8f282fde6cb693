/*
 * Forwards Cancel button clicks to cancelButton_actionPerformed on the FormatConfirmDialog given
 * to its constructor.
 */
package agc.pleasure.TrendGraph.comment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatConfirmDialog_cancelButton_actionAdapter implements ActionListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_cancelButton_actionAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
