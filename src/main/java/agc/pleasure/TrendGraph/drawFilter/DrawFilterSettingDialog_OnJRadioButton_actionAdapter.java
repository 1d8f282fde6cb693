/*
 * Forwards action events from the On radio button, registered in jbInit, to
 * OnJRadioButton_actionPerformed on the dialog given at construction.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_OnJRadioButton_actionAdapter implements ActionListener {
  DrawFilterSettingDialog adaptee;
  DrawFilterSettingDialog_OnJRadioButton_actionAdapter(DrawFilterSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.OnJRadioButton_actionPerformed(e);
  }
}
