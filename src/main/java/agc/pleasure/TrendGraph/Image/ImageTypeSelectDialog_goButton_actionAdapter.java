/*
 * Forwards the go button's action events to goButton_actionPerformed on the ImageTypeSelectDialog
 * given to the constructor.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageTypeSelectDialog_goButton_actionAdapter implements
		java.awt.event.ActionListener {
	ImageTypeSelectDialog adaptee;

	ImageTypeSelectDialog_goButton_actionAdapter(ImageTypeSelectDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.goButton_actionPerformed(e);
	}
}
