/*
 * Forwards action events from the out-of-range check box, registered in jbInit, to
 * OutRangeTrendCheckBox_actionPerformed on the dialog given at construction.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_OutRangeTrendCheckBox_actionAdapter implements ActionListener{
 DrawFilterSettingDialog adaptee;
  DrawFilterSettingDialog_OutRangeTrendCheckBox_actionAdapter(DrawFilterSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.OutRangeTrendCheckBox_actionPerformed(e);
  }
}
