package agc.pleasure.TrendGraph.comment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportConfirmDialog_cancelButton_actionAdapter implements ActionListener {
  ImportConfirmDialog adaptee;

  ImportConfirmDialog_cancelButton_actionAdapter(ImportConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
