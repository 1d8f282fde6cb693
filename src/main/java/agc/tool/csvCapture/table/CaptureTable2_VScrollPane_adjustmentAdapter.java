/*
 * Forwards value changes of the side scroll bar to CaptureTable2, so each scroll re-reads the
 * visible rows from the temporary files.
 */
package agc.tool.csvCapture.table;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class CaptureTable2_VScrollPane_adjustmentAdapter implements AdjustmentListener {
  CaptureTable2 adaptee;

  CaptureTable2_VScrollPane_adjustmentAdapter(CaptureTable2 adaptee) {
    this.adaptee = adaptee;
  }
  public void adjustmentValueChanged(AdjustmentEvent e) {
    adaptee.VScrollPane_adjustmentValueChanged(e);
  }
}
