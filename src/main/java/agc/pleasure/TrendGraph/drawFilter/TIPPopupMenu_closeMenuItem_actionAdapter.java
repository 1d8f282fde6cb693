/*
 * Forwards clicks on the close item to TIPPopupMenu.closeMenuItem_actionPerformed, passing the
 * event through unchanged.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TIPPopupMenu_closeMenuItem_actionAdapter implements ActionListener {
  TIPPopupMenu adaptee;

  TIPPopupMenu_closeMenuItem_actionAdapter(TIPPopupMenu adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.closeMenuItem_actionPerformed(e);
  }
}
