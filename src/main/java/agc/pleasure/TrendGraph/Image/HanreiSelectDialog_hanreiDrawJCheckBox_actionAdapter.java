/*
 * Swing listener that passes each legend checkbox event unchanged to the HanreiSelectDialog given
 * at construction, calling its hanreiDrawJCheckBox_actionPerformed.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_hanreiDrawJCheckBox_actionAdapter
  implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_hanreiDrawJCheckBox_actionAdapter(HanreiSelectDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.hanreiDrawJCheckBox_actionPerformed(e);
  }
}
