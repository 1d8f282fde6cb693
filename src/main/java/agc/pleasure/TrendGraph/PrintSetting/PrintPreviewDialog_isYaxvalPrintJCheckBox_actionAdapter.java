/*
 * Forwards every action event from the y-value check box to isYaxvalPrintJCheckBox_actionPerformed
 * of the PrintPreviewDialog given at construction.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isYaxvalPrintJCheckBox_actionAdapter implements ActionListener {
	PrintPreviewDialog adaptee;

	PrintPreviewDialog_isYaxvalPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.isYaxvalPrintJCheckBox_actionPerformed(e);
	}
}
