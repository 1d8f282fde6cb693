/*
 * Forwards the cancel button's action events to cancelButton_actionPerformed on the
 * ImageTypeSelectDialog given to the constructor.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_cancelButton_actionAdapter implements
		java.awt.event.ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_cancelButton_actionAdapter(ImageTypeSelectDialog
			adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
