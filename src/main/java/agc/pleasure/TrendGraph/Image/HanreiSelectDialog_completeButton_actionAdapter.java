/*
 * Swing listener that passes each Complete button event unchanged to the HanreiSelectDialog given
 * at construction, calling its completeButton_actionPerformed.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_completeButton_actionAdapter
  implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_completeButton_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.completeButton_actionPerformed(e);
  }
}
