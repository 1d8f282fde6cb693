/*
 * Swing listener that passes each Cancel button event unchanged to the HanreiSelectDialog given at
 * construction, calling its cancelButton_actionPerformed.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_cancelButton_actionAdapter
  implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_cancelButton_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
