/*
 * Forwards property changes of the start-line spinner to startLineJSpinner_propertyChange on the
 * FormatConfirmDialog passed at construction.
 */
package agc.pleasure.TrendGraph.comment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class FormatConfirmDialog_startLineJSpinner_propertyChangeAdapter implements PropertyChangeListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_startLineJSpinner_propertyChangeAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void propertyChange(PropertyChangeEvent e) {
    adaptee.startLineJSpinner_propertyChange(e);
  }
}
