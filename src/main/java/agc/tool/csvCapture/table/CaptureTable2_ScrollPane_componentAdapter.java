/*
 * Forwards resize events of the table's scroll pane to CaptureTable2, which recomputes the visible
 * rows and refills them.
 */
package agc.tool.csvCapture.table;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CaptureTable2_ScrollPane_componentAdapter extends ComponentAdapter {
  CaptureTable2 adaptee;

  CaptureTable2_ScrollPane_componentAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }
  public void componentResized(ComponentEvent e) {
    adaptee.ScrollPane_componentResized(e);
  }
}
