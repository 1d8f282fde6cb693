/*
 * Forwards each action event from radio 5 to AutoUpdateFrame, which then enables or disables the
 * load-count field.
 */
package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoUpdateFrame_jRadioButton5_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;
  AutoUpdateFrame_jRadioButton5_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRadioButton5_actionPerformed(e);
  }
}
