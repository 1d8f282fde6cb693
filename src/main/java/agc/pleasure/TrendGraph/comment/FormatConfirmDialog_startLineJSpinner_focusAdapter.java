/*
 * Extends FocusAdapter, so only focus loss on the start-line spinner is forwarded, to
 * startLineJSpinner_focusLost on the owning dialog.
 */
package agc.pleasure.TrendGraph.comment;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FormatConfirmDialog_startLineJSpinner_focusAdapter
    extends FocusAdapter {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_startLineJSpinner_focusAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void focusLost(FocusEvent e) {
    adaptee.startLineJSpinner_focusLost(e);
  }
}
