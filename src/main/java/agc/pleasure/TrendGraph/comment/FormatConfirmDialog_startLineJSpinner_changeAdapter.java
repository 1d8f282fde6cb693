/*
 * Forwards start-line spinner change events to startLineJSpinner_stateChanged on the
 * FormatConfirmDialog given at construction.
 */
package agc.pleasure.TrendGraph.comment;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FormatConfirmDialog_startLineJSpinner_changeAdapter
    implements ChangeListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_startLineJSpinner_changeAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.startLineJSpinner_stateChanged(e);
  }
}
