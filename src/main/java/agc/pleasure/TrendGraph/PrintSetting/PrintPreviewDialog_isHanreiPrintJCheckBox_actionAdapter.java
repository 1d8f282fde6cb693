/*
 * Forwards every action event from the hanrei check box to isHanreiPrintJCheckBox_actionPerformed
 * of the PrintPreviewDialog given at construction.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isHanreiPrintJCheckBox_actionAdapter implements ActionListener {
	PrintPreviewDialog adaptee;

	PrintPreviewDialog_isHanreiPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.isHanreiPrintJCheckBox_actionPerformed(e);
	}
}
