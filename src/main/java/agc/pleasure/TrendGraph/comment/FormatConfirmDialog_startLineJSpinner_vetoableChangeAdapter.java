/*
 * Forwards vetoable property changes of the start-line spinner to the dialog's
 * startLineJSpinner_vetoableChange. A PropertyVetoException can only come from that handler.
 */
package agc.pleasure.TrendGraph.comment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

class FormatConfirmDialog_startLineJSpinner_vetoableChangeAdapter
    implements VetoableChangeListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_startLineJSpinner_vetoableChangeAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void vetoableChange(PropertyChangeEvent e) throws
           PropertyVetoException {
    adaptee.startLineJSpinner_vetoableChange(e);
  }
}
