/*
 * Forwards every action event from the cancel button to cancelJButton_actionPerformed of the
 * PrintPreviewDialog given to its constructor.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_cancelJButton_actionAdapter implements ActionListener {
	PrintPreviewDialog adaptee;

	PrintPreviewDialog_cancelJButton_actionAdapter(PrintPreviewDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelJButton_actionPerformed(e);
	}
}
