package agc.pleasure.TrendGraph.comment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportConfirmDialog_nextButton_actionAdapter implements ActionListener {
  ImportConfirmDialog adaptee;

  ImportConfirmDialog_nextButton_actionAdapter(ImportConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.nextButton_actionPerformed(e);
  }
}
