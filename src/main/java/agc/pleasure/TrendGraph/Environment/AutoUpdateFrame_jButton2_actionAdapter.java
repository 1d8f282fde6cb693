/*
 * Forwards each action event from the Cancel button to AutoUpdateFrame.jButton2_actionPerformed,
 * which only hides the dialog.
 */
package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoUpdateFrame_jButton2_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;
  AutoUpdateFrame_jButton2_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
