/*
 * Swing listener that passes each marker checkbox event unchanged to the HanreiSelectDialog given
 * at construction, calling its markerDrawJCheckBox_actionPerformed.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_markerDrawJCheckBox_actionAdapter
  implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_markerDrawJCheckBox_actionAdapter(HanreiSelectDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.markerDrawJCheckBox_actionPerformed(e);
  }
}
