/*
 * Launches the search application after the plug-ins are initialised. On the event thread it finds
 * the time and sample selection panels by walking the component tree and reads their private
 * widgets by reflection. Setting text and posting an action event stands in for pressing Enter. A
 * combo box selection goes through its listeners the same way. Each step is checked against the
 * panel's model. Exceptions are kept and rethrown after invokeAndWait, and the window is disposed
 * either way.
 */
package com.lanlaren.apputil.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.pleasure.PluginsOnce;
import com.lanlaren.pleasure.app.search.SampleSelectionPanel;
import com.lanlaren.pleasure.app.search.SearchConfig;
import com.lanlaren.pleasure.app.search.TimeSelectionPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The PPS window: a date typed in a text field and a choice in a combo box reach the models
 * through their MVC controls.
 */
public class MVCControlTest {
	/**
	 * Depth-first search. It returns the first component of the class, testing each child before
	 * descending into it, and null when none matches.
	 */
	static Component find(Container c, Class k) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) return x;
			if (x instanceof Container) {
				Component r = find((Container)x, k);
				if (r != null) return r;
			}
		}
		return null;
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only the fields declared by the object's own class, not inherited
		// ones. It throws NoSuchFieldException for a missing name.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void textFieldsAndComboBoxesOfThePPSWindowSetTheirModels() throws Exception {
		PluginsOnce.init();
		final GenericApplication app = new GenericApplication(new SearchConfig());
		ApplicationLauncher.launch(app);
		final Exception[] failed = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window w = SwingUtilities.getWindowAncestor(app);
				try {
					TimeSelectionPanel time = (TimeSelectionPanel)find(app, TimeSelectionPanel.class);
					assertNotNull(time);
					JTextField start = (JTextField)field(time, "startDate");
					start.setText("2026/12/01 00:10:00");
					// Fires the field's action listeners as Enter would, so the control parses the
					// text into the model.
					start.postActionEvent();
					assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 1, 0, 10, 0).getTime(),
							time.getModel().getStartTime());

					SampleSelectionPanel sample = (SampleSelectionPanel)find(app, SampleSelectionPanel.class);
					JComboBox logic = (JComboBox)field(sample, "logicSelection");
					assertEquals(2, logic.getItemCount());
					// Index 1 is the second of the two logic choices, and the model should report
					// that same index.
					logic.setSelectedIndex(1);
					assertEquals(1, sample.getModel().getSelectedLogicIndex());
				} catch (Exception e) {
					failed[0] = e;
				} finally {
					if (w != null) w.dispose();
				}
			}
		});
		// Checked exceptions from field() cannot leave run(), so they are stored and rethrown here
		// on the test thread.
		if (failed[0] != null) throw failed[0];
	}
}
