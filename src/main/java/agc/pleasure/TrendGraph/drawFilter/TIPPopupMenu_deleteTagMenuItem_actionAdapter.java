/*
 * Forwards clicks on the delete item to TIPPopupMenu.deleteTagMenuItem_actionPerformed, which
 * erases the selected TIP's data.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TIPPopupMenu_deleteTagMenuItem_actionAdapter implements ActionListener {
  TIPPopupMenu adaptee;

  TIPPopupMenu_deleteTagMenuItem_actionAdapter(TIPPopupMenu adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteTagMenuItem_actionPerformed(e);
  }
}
