/*
 * Forwards the office toggle's action events to officeTypeJToggleButton_actionPerformed on the
 * ImageTypeSelectDialog given to the constructor.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_officeTypeJToggleButton_actionAdapter implements
		java.awt.event.ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_officeTypeJToggleButton_actionAdapter(
			ImageTypeSelectDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.officeTypeJToggleButton_actionPerformed(e);
	}
}
