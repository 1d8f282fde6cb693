/*
 * Swing listener that passes each tag-draw checkbox event unchanged to the HanreiSelectDialog
 * given at construction, calling its isTagDrawJCheckBox_actionPerformed.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_isTagDrawJCheckBox_actionAdapter
  implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_isTagDrawJCheckBox_actionAdapter(HanreiSelectDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.isTagDrawJCheckBox_actionPerformed(e);
  }
}
