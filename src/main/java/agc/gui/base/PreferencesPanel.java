/*
 * Collects preference pages as tabs of a pane obtained by name from ClassInstanceGenerator. It
 * passes load, save and control events on to every tab that is a ControlPanel. setPreferences
 * stores the shared Properties and loads them into the tabs that already exist; addStandardPanel
 * builds one of three built-in pages and loads the stored Properties into it when some are set.
 * controlPerformed first forwards the event to the showing tabs. Then type 0 reloads all tabs,
 * while types 1 and 8 save all tabs into the stored Properties, let a Preferences instance update,
 * and notify listeners.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.components.TabbedPanel;
import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import std.basic.Preferences;

/**
Tabbed panel for managing preferences.
* Color Settings
* Plug-In Settings
* Graphics Settings
*/
public class PreferencesPanel extends Panel implements ControlPanel {
	protected TabbedPanel	pane;
	protected String		title = I18N.get("Preferences");
	protected Properties	prefs;

//-----------------------------------------------------
public PreferencesPanel() {
	super(new BorderLayout());
	pane = (TabbedPanel)ClassInstanceGenerator.getInstance("TabbedPanel");
	add((Component)pane, BorderLayout.CENTER);
}
// --------------------------------------------------------
public void addStandardPanel(String name) {
	// Only the three names below are accepted. Any other name throws IllegalArgumentException, and
	// a null name throws NullPointerException.
	if (name.equals("COLOR-SETTINGS")) {
		ControlPanel c = new DefaultColorPreferencesPage();
		if (prefs != null) {
			c.loadSettingsFrom(prefs);
		}
		addControlPanel(c);
	} else if (name.equals("PLUG-INS")) {
		BasePlugInEditor c = new BasePlugInEditor();
		c.setPlugInManager(ClassInstanceGenerator.getPlugInManager());
		if (prefs != null) {
			c.loadSettingsFrom(prefs);
		}
		addControlPanel(c);
	} else if (name.equals("GRAPHICS-SETTINGS")) {
		BasePreferencesPage c = new DefaultGraphicsPreferencesPage();
		if (prefs != null) {
			c.loadSettingsFrom(prefs);
		}
		addControlPanel(c);
	} else {
		throw new IllegalArgumentException(name);
	}

}

/**
 * Pages added before this call are loaded here, and pages added after it are loaded in
 * addStandardPanel from the same stored object.
 */
public void setPreferences(Properties preferences) {
	prefs = preferences;
	loadSettingsFrom(preferences);
}
public void loadSettingsFrom(Properties p) {
	// Tabs that are not ControlPanels are skipped, and the same rule applies when saving.
	int nn = pane.getTabCount();
	for (int i=0; i<nn; ++i) {
		Component c = pane.getComponentAt(i);
		if (c instanceof ControlPanel) ((ControlPanel)c).loadSettingsFrom(p);
	}
}
public void saveSettingsTo(Properties p) {
	int nn = pane.getTabCount();
	for (int i=0; i<nn; ++i) {
		Component c = pane.getComponentAt(i);
		if (c instanceof ControlPanel) ((ControlPanel)c).saveSettingsTo(p);
	}
}
public void addControlPanel(ControlPanel controlPanel) {
	pane.addTab(controlPanel.getTitle(), (Component)controlPanel);
}

public Properties getPreferences() {
	return prefs;
}

public void setTitle(String title) {
	this.title = title;
}
public String getTitle() {
	return title;
}

public int getControlPanelType() {
	return 15;
}


public void controlPerformed(int type) {
	// propagate the control event to the visible child control panels
	int nn = pane.getTabCount();
	for (int i=0; i<nn; ++i) {
		Component c = pane.getComponentAt(i);
		// Only tabs currently on screen get the event, so hidden pages miss any work they would do
		// for it; the load and save below still reach every tab.
		if (c.isShowing() && c instanceof ControlPanel) {
			((ControlPanel)c).controlPerformed(type);
		}
	}

	// This runs after the children have handled the event. For type 0, prefs is passed on as it
	// is, even when null.
	switch (type) {
	case 0:
		loadSettingsFrom(prefs);
		break;
	case 1:
	case 8:
		// Saving happens only when Properties were set, but listeners are notified in either case.
		if (prefs != null) saveSettingsTo(prefs);
		if (prefs != null && prefs instanceof Preferences) ((Preferences)prefs).update();
		fireActionEvent();
		break;
	default:
		// ignore
	}

}

// -----------------------------------------------------
protected Vector	actionListeners = new Vector();

/**
 * One event instance is reused for every notification.
 */
ActionEvent	action = new ActionEvent(this,0,"Preferences Updated");

public void addActionListener(ActionListener l) {
	actionListeners.addElement(l);
}
/**
 * Replaces all listeners with l; null leaves none.
 */
public void setActionListener(ActionListener l) {
	actionListeners.removeAllElements();
	if (l != null) actionListeners.addElement(l);
}
public void removeActionListener(ActionListener l) {
	actionListeners.removeElement(l);
}

protected void fireActionEvent() {
	for (int i=0; i<actionListeners.size(); ++i) {
		ActionListener l = (ActionListener) actionListeners.elementAt(i);
		l.actionPerformed(action);
	}
}

}
