/*
 * Forwards input-method text changes of the start-line spinner to the dialog's
 * startLineJSpinner_inputMethodTextChanged. Caret position changes are received and ignored.
 */
package agc.pleasure.TrendGraph.comment;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;

class FormatConfirmDialog_startLineJSpinner_inputMethodAdapter implements InputMethodListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_startLineJSpinner_inputMethodAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Does nothing, because only text changes are forwarded.
   */
  public void caretPositionChanged(InputMethodEvent e) {
  }
  public void inputMethodTextChanged(InputMethodEvent e) {
    adaptee.startLineJSpinner_inputMethodTextChanged(e);
  }
}
