/*
 * Forwards action events from the Cancel button, registered in jbInit, to
 * CancelButton_actionPerformed on the dialog given at construction.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_CancelButton_actionAdapter implements ActionListener{
 DrawFilterSettingDialog adaptee;
  DrawFilterSettingDialog_CancelButton_actionAdapter(DrawFilterSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.CancelButton_actionPerformed(e);
  }
}
