/*
 * Swing listener that passes each Back button event unchanged to the HanreiSelectDialog given at
 * construction, calling its backButton_actionPerformed.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_backButton_actionAdapter
  implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_backButton_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.backButton_actionPerformed(e);
  }
}
