/*
 * Forwards every action event from the cancel button to cancelJButton_actionPerformed of the
 * PrintSettingDialog given to its constructor.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintSettingDialog_cancelJButton_actionAdapter implements ActionListener {
  PrintSettingDialog adaptee;

  PrintSettingDialog_cancelJButton_actionAdapter(PrintSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelJButton_actionPerformed(e);
  }
}
