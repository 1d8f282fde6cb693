/*
 * Forwards each action event from the Set button to AutoUpdateFrame.jButton1_actionPerformed,
 * which validates and applies the settings.
 */
package agc.pleasure.TrendGraph.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoUpdateFrame_jButton1_actionAdapter implements ActionListener {
  private AutoUpdateFrame adaptee;
  AutoUpdateFrame_jButton1_actionAdapter(AutoUpdateFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
