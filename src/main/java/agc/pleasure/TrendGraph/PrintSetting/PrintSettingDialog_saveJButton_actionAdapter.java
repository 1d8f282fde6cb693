/*
 * Forwards action events from the save button to saveJButton_actionPerformed on the
 * PrintSettingDialog passed to its constructor.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintSettingDialog_saveJButton_actionAdapter implements ActionListener {
  PrintSettingDialog adaptee;

  PrintSettingDialog_saveJButton_actionAdapter(PrintSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.saveJButton_actionPerformed(e);
  }
}
