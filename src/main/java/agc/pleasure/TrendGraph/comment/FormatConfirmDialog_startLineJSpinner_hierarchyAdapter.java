/*
 * Forwards hierarchy changes of the start-line spinner to startLineJSpinner_hierarchyChanged on
 * the FormatConfirmDialog given at construction.
 */
package agc.pleasure.TrendGraph.comment;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

class FormatConfirmDialog_startLineJSpinner_hierarchyAdapter implements HierarchyListener {
  FormatConfirmDialog adaptee;

  FormatConfirmDialog_startLineJSpinner_hierarchyAdapter(FormatConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void hierarchyChanged(HierarchyEvent e) {
    adaptee.startLineJSpinner_hierarchyChanged(e);
  }
}
