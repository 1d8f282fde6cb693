/*
 * Forwards every action event from the tag check box to isTagPrintJCheckBox_actionPerformed of the
 * PrintPreviewDialog given at construction.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isTagPrintJCheckBox_actionAdapter implements ActionListener {
	PrintPreviewDialog adaptee;

	PrintPreviewDialog_isTagPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.isTagPrintJCheckBox_actionPerformed(e);
	}
}
