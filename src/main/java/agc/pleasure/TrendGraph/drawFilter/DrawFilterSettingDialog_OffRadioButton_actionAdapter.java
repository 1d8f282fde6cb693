/*
 * Forwards action events from the Off radio button, registered in jbInit, to
 * OffRadioButton_actionPerformed on the dialog given at construction.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_OffRadioButton_actionAdapter implements ActionListener {
  DrawFilterSettingDialog adaptee;
  DrawFilterSettingDialog_OffRadioButton_actionAdapter(DrawFilterSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.OffRadioButton_actionPerformed(e);
  }
}
