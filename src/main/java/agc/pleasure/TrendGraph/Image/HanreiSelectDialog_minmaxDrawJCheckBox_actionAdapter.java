/*
 * Swing listener that passes each min/max checkbox event unchanged to the HanreiSelectDialog given
 * at construction, calling its minmaxDrawJCheckBox_actionPerformed.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_minmaxDrawJCheckBox_actionAdapter
  implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_minmaxDrawJCheckBox_actionAdapter(HanreiSelectDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.minmaxDrawJCheckBox_actionPerformed(e);
  }
}
