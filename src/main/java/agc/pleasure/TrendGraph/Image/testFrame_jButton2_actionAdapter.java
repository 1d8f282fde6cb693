/*
 * Forwards every action event from the component it is registered on to jButton2_actionPerformed
 * of the testFrame passed to its constructor.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class testFrame_jButton2_actionAdapter implements ActionListener {
	testFrame adaptee;

	testFrame_jButton2_actionAdapter(testFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
