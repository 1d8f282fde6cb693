/*
 * Forwards action events from the maximum check box, registered in jbInit, to
 * MaxTrendJCheckBox_actionPerformed on the dialog given at construction.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_MaxTrendJCheckBox_actionAdapter implements ActionListener{
 DrawFilterSettingDialog adaptee;
  DrawFilterSettingDialog_MaxTrendJCheckBox_actionAdapter(DrawFilterSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MaxTrendJCheckBox_actionPerformed(e);
  }
}
