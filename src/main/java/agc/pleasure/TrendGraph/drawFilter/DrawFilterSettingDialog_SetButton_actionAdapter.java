/*
 * Forwards action events from the OK button, registered in jbInit, to SetButton_actionPerformed on
 * the dialog given at construction.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_SetButton_actionAdapter implements ActionListener{
 DrawFilterSettingDialog adaptee;
  DrawFilterSettingDialog_SetButton_actionAdapter(DrawFilterSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.SetButton_actionPerformed(e);
  }
}
