/*
 * Forwards every action event from the comment-mark check box to the matching handler of the
 * PrintPreviewDialog given to its constructor.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewDialog_isCommentMarkPrintJCheckBox_actionAdapter implements ActionListener {
	PrintPreviewDialog adaptee;

	PrintPreviewDialog_isCommentMarkPrintJCheckBox_actionAdapter(PrintPreviewDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.isCommentMarkPrintJCheckBox_actionPerformed(e);
	}
}
