/*
 * Forwards the real toggle's action events to realTypeJToggleButton_actionPerformed on the
 * ImageTypeSelectDialog given to the constructor.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_realTypeJToggleButton_actionAdapter implements
		java.awt.event.ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_realTypeJToggleButton_actionAdapter(
			ImageTypeSelectDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.realTypeJToggleButton_actionPerformed(e);
	}
}
