/*
 * Shows an AWT panel with one radio group that chooses front, back or both face culling. Selecting
 * a button sends the command "GR-ATT-CHANGED" to every registered ActionListener, in the order
 * they were added. Listeners then read the choice back through getCullMode.
 */
package agc.view3d.customizer.loaders;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class MusControlPanel extends Panel {
	Checkbox frontc, backc, bothc;
	MusControlPanel() {
		super(new GridLayout(1, 1));

		CheckboxGroup g2 = new CheckboxGroup();
		Container p2 = new Panel(new GridLayout(1, 3));
		p2.add(frontc = new Checkbox("Front", g2, true));
		p2.add(backc = new Checkbox("Back", g2, false));
		p2.add(bothc = new Checkbox("Both", g2, false));
		add(p2);

		setEventLinks();
	}

	/**
	 * A fixed 10-pixel margin on each side, returned by getInsets in place of the default.
	 */
	Insets insets = new Insets(10, 10, 10, 10);
	public Insets getInsets() {
		return insets;
	}

	void setEventLinks() {
		frontc.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// Only SELECTED events fire, so the button that turns off in the group does not
				// send a second notification.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					fireControlCommand();
				}
			}
		});
		backc.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					fireControlCommand();
				}
			}
		});
		bothc.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					fireControlCommand();
				}
			}
		});
	}

	void fireControlCommand() {
		// One event object, with id 0 and this panel as source, is passed to each listener.
		ActionEvent evt = new ActionEvent(this, 0, "GR-ATT-CHANGED");
		for (int i = 0; i < actionListeners.size(); i++) {
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(evt);
		}
	}

	Vector actionListeners = new Vector();
	public void addActionListener(ActionListener l) {
		actionListeners.addElement(l);
	}

	/**
	 * 0 front, 1 back, 2 both; any state other than front or back on gives 2.
	 */
	public int getCullMode() {
		if (frontc.getState()) return 0;
		if (backc.getState()) return 1;
		return 2;
	}

	//---- TEST

	public static void main(String[] args) {
		// Shows the panel alone in a frame, with no action listeners attached.
		Frame f = new Frame();
		f.add(new MusControlPanel(), "Center");
		f.setSize(200, 200);
		f.setVisible(true);
	}
}
