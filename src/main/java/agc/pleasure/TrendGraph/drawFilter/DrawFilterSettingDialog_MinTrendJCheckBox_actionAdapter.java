/*
 * Forwards action events from the minimum check box, registered in jbInit, to
 * MinTrendJCheckBox_actionPerformed on the dialog given at construction, which re-syncs the
 * threshold fields.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawFilterSettingDialog_MinTrendJCheckBox_actionAdapter implements
                                                                    ActionListener{
 DrawFilterSettingDialog adaptee;
  DrawFilterSettingDialog_MinTrendJCheckBox_actionAdapter(
                                               DrawFilterSettingDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MinTrendJCheckBox_actionPerformed(e);
  }
}
