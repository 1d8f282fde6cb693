/*
 * Forwards the complete button's action events to completeButton_actionPerformed on the
 * ImageTypeSelectDialog given to the constructor.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_completeButton_actionAdapter implements
		java.awt.event.ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_completeButton_actionAdapter(
			ImageTypeSelectDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.completeButton_actionPerformed(e);
	}
}
