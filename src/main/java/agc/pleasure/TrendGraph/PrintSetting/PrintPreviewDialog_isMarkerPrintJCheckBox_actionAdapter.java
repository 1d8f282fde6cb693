/*
 * Forwards every action event from the marker check box to isMarkerPrintJCheckBox_actionPerformed
 * of the PrintPreviewDialog given at construction.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isMarkerPrintJCheckBox_actionAdapter implements ActionListener {
	PrintPreviewDialog adaptee;

	PrintPreviewDialog_isMarkerPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.isMarkerPrintJCheckBox_actionPerformed(e);
	}
}
