/*
 * Forwards clicks on the draw-filter item to TIPPopupMenu.drawFilterMenuItem_actionPerformed,
 * which centers and shows the filter dialog.
 */
package agc.pleasure.TrendGraph.drawFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TIPPopupMenu_drawFilterMenuItem_actionAdapter implements ActionListener {
  TIPPopupMenu adaptee;

  TIPPopupMenu_drawFilterMenuItem_actionAdapter(TIPPopupMenu adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.drawFilterMenuItem_actionPerformed(e);
  }
}
