/*
 * Passes each OK button click on a DBInfoDialog to that dialog's handler, which hides the dialog.
 */
package agc.pleasure.TrendGraph.DBInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBInfoDialog_OKButton_actionAdapter implements ActionListener {
  DBInfoDialog adaptee;

  DBInfoDialog_OKButton_actionAdapter(DBInfoDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.OKButton_actionPerformed(e);
  }
}
