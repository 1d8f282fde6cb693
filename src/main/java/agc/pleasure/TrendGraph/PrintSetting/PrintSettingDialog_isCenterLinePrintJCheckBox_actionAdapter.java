/*
 * Forwards action events from the center-line print check box to
 * isCenterLinePrintJCheckBox_actionPerformed on the PrintSettingDialog it was built with.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintSettingDialog_isCenterLinePrintJCheckBox_actionAdapter implements ActionListener{
  PrintSettingDialog adaptee;

  PrintSettingDialog_isCenterLinePrintJCheckBox_actionAdapter(PrintSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isCenterLinePrintJCheckBox_actionPerformed(e);
  }
}
