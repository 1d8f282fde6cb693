/*
 * Shows an AWT panel with radio groups for polygon mode (point, wire, surface) and culling (front,
 * back, both), outline and lighting toggles, and two scrollbars for the light direction. Each
 * change sends "GR-ATT-CHANGED" to the registered ActionListeners, which then read the state
 * through the getters. The radio choices are read straight from the checkboxes. The outline,
 * lighting and direction values are cached in fields that the item and adjustment listeners update
 * before they notify, so those getters return the new state while the notifying listener runs.
 */
package agc.view3d.customizer.loaders;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class MusControlPanel0 extends Panel {
	Checkbox ptc, wrc, shc;
	Checkbox frontc, backc, bothc;
	Checkbox outline;
	Checkbox lighting;

	Scrollbar lightHDir, lightVDir;

	MusControlPanel0() {
		// Six rows: polygon mode, culling, outline, lighting, vertical light scrollbar, horizontal
		// light scrollbar.
		super(new GridLayout(6, 1));

		CheckboxGroup g1 = new CheckboxGroup();
		Container p1 = new Panel(new GridLayout(1, 3));
		p1.add(ptc = new Checkbox("Point", g1, false));
		p1.add(wrc = new Checkbox("Wire", g1, false));
		p1.add(shc = new Checkbox("Surface", g1, true));
		add(p1);
		
		CheckboxGroup g2 = new CheckboxGroup();
		Container p2 = new Panel(new GridLayout(1, 3));
		p2.add(frontc = new Checkbox("Front", g2, true));
		p2.add(backc = new Checkbox("Back", g2, false));
		p2.add(bothc = new Checkbox("Both", g2, false));
		add(p2);

		Container p3 = new Panel(new GridLayout(1, 2));
		p3.add(outline = new Checkbox("Outline", false));
		add(p3);

		Container p4 = new Panel(new GridLayout(1, 2));
		p4.add(lighting = new Checkbox("Lighting", false));
		add(p4);

		// An AWT Scrollbar's value can reach only maximum minus visible amount. The vertical bar
		// therefore runs from -105 to 75, and the horizontal one from -30 to 330; both start at
		// 60.
		add(lightVDir = new Scrollbar(Scrollbar.HORIZONTAL, 60, 30, -105, 105));
		add(lightHDir = new Scrollbar(Scrollbar.HORIZONTAL, 60, 60, -30, 390));

		setEventLinks();
	}

	Insets insets = new Insets(10, 10, 10, 10);
	public Insets getInsets() {
		return insets;
	}

	void setEventLinks() {
		ptc.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// Only SELECTED events fire, so the button that turns off in a group does not send
				// a second notification.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					fireControlCommand();
				}
			}
		});
		wrc.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					fireControlCommand();
				}
			}
		});
		shc.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					fireControlCommand();
				}
			}
		});

		frontc.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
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

		outline.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					fireControlCommand();
				}
			}
		});

		// Keeps outlineMode in step with the checkbox for both select and deselect, then notifies;
		// deselecting notifies only through this listener.
		outline.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					outlineMode = true;
				}
				else {
					outlineMode = false;
				}
				fireControlCommand();
			}
		});

		// Keeps lightingMode in step with the checkbox and notifies on both select and deselect.
		lighting.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					lightingMode = true;
				}
				else {
					lightingMode = false;
				}
				fireControlCommand();
			}
		});

		lightVDir.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent evt) {
				// The new position is stored before notifying, so getVDir returns it to the
				// listeners.
				vdir = lightVDir.getValue();
				fireControlCommand();
			};
		});
		
		lightHDir.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent evt) {
				// The new position is stored before notifying, so getHDir returns it to the
				// listeners.
				hdir = lightHDir.getValue();
				fireControlCommand();
			};
		});

	}

	void fireControlCommand() {
		// One event object, with id 0 and this panel as source, is passed to each listener in the
		// order they were added.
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
	 * 0 point, 1 wire, 2 surface; any state other than point or wire on gives 2.
	 */
	public int getPolygonMode() {
		if (ptc.getState()) return 0;
		if (wrc.getState()) return 1;
		return 2;
	}

	/**
	 * 0 front, 1 back, 2 both; any state other than front or back on gives 2.
	 */
	public int getCullMode() {
		if (frontc.getState()) return 0;
		if (backc.getState()) return 1;
		return 2;
	}

	public boolean getOutlineMode() {
		return outlineMode;
	}

	public boolean getLightingMode() {
		return lightingMode;
	}

	/**
	 * Both start false, matching the initial checkbox states.
	 */
	boolean outlineMode = false;
	boolean lightingMode = false;

	/**
	 * Hold the last scrollbar values; they are 0 until the first adjustment, even though both bars
	 * start at 60.
	 */
	int hdir, vdir;

	public int getVDir() {
		return vdir;
	}
	public int getHDir() {
		return hdir;
	}
	

	//---- TEST

	public static void main(String[] args) {
		// Shows the panel alone in a frame, with no action listeners attached.
		Frame f = new Frame();
		f.add(new MusControlPanel0(), "Center");
		f.setSize(200, 200);
		f.setVisible(true);
	}
}
