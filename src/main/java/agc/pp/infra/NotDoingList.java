package agc.pp.infra;

import javax.swing.JFrame;
import javax.swing.JList;

/**
 * Not doing list. These items are not immediately to do
 * but possibility to happen. So that you should be prepared for them.
 * NotDoingList view will show these tips as a list.
 */

public class NotDoingList extends JList {
	public NotDoingList() {
		super();
	}

	public NotDoingList(Object[] items) {
		super(items);
	}

	public static void main(String[] arg) {
		JFrame f = new JFrame();
		// A null items array reaches the JList constructor, which rejects it, so this test does
		// not open a window.
		f.getContentPane().add(new NotDoingList(null));
		f.setSize(200, 700);
		f.setVisible(true);
	}
}
