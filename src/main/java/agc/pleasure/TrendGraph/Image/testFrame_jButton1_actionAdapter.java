/*
 * Forwards the first button's action events to jButton1_actionPerformed on the testFrame given to
 * the constructor.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class testFrame_jButton1_actionAdapter implements java.awt.event.ActionListener {
	testFrame adaptee;

	testFrame_jButton1_actionAdapter(testFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
