/*
 * Lays out preference controls in a grid and copies their values to and from a Preferences store,
 * or back to built-in default strings. Each control added through addItem is paired with a
 * property name and a default value string. The load, save and restore-defaults routines walk the
 * panel's children in order and look up that pair for each one. They handle color controllers,
 * checkboxes and text documents, and throw for any other component type. loadSettingsFrom and
 * saveSettingsTo bridge plain Properties through a temporary Preferences object.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.TextDocument;
import com.lanlaren.pub.controlpanel.ColorControler;
import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import std.basic.Preferences;

public class BasePreferencesPage extends Panel implements ControlPanel{

	String title;
	/**
	 * Keyed by the component object itself; every child of this panel needs an entry, because the
	 * loops below index the looked-up array for each child.
	 */
	Hashtable propertyList; // Hashtable{Component, String[]{property, value}}
	Insets insets;

	public BasePreferencesPage(){
		// The row count is fixed at eight, and GridLayout derives the column count from the number
		// of children.
		super(new GridLayout(8, 2, 5, 5));
		title = I18N.get("Prefrences Page");
		propertyList = new Hashtable();
		insets = new Insets(10, 10, 10, 10);
	}

	public Insets getInsets(){
		return insets;
	}

	/**
	 * Adds the control to the panel and records its property name and default string in one step,
	 * so both stay in step.
	 */
	public void addItem(Component add, String property, String value){
		add(add);
		propertyList.put(add, new String[]{property, value});
	}

	public void removeItem(Component remove){
		remove(remove);
		propertyList.remove(remove);
	}

	public void removeAllItems(){
		removeAll();
		propertyList.clear();
	}

	/**
	 * For each child, a value found in the store wins over the recorded default. Color and boolean
	 * lookups pass the default through their fallback argument. Text uses a raw get and falls back
	 * to the default only when the result is null.
	 */
	protected void loadFromPreferences(Preferences target){
		Component comp;
		String[] a;
		String property;
		String value;
		Color color;
		String tempString;
		int count = getComponentCount();
		for (int i = 0; i < count; i++){
			comp = getComponent(i);
			a = (String[])propertyList.get(comp);
			property = a[0];
			value = a[1];
			if (comp instanceof ColorControler){
				ColorControler control = (ColorControler)comp;
				color = target.getColorProperty(property, null);
				if (color == null)
					color = Preferences.parseColor(value);
				control.setColor(color);
			} else if (comp instanceof Checkbox){
				Checkbox check = (Checkbox)comp;
				check.setState(target.getBooleanProperty(property, Preferences.parseBoolean(value)));
			} else if (comp instanceof TextDocument){
				TextDocument field = (TextDocument)comp;
				tempString = (String)target.get(property);
				if (tempString != null)
					field.setText(tempString);
				else
					field.setText(value);
			} else {
				throw new RuntimeException("Unimplemented ControlItem: " + comp);
			}
		}
	}

	/**
	 * Writes only the property names; the recorded defaults are not used here, so every control's
	 * current state is written even if it equals its default.
	 */
	protected void saveToPreferences(Preferences out){
		Component comp;
		String property;
		Color color;
		int count = getComponentCount();
		for (int i = 0; i < count; i ++){
			comp = getComponent(i);
			property = ((String[])propertyList.get(comp))[0];
			if (comp instanceof ColorControler){
				ColorControler control = (ColorControler)comp;
				color = control.getColor();
				out.setColorProperty(property, color);
			} else if (comp instanceof Checkbox){
				Checkbox check = (Checkbox)comp;
				out.setBooleanProperty(property, check.getState());
			} else if (comp instanceof TextDocument){
				TextDocument text = (TextDocument)comp;
				String tempString = text.getText();
				out.putProperty(property, tempString);
			} else {
				throw new RuntimeException("Unimplemented ControlItem: " + comp);
			}
		}
	}

	/**
	 * Resets the widgets to their recorded defaults without reading or writing any store; a color
	 * default that parses to null leaves that control's color unchanged.
	 */
	protected void showDefaultValues(){
		Component comp;
		String[] a;
		String value;
		Color color;
		int count = getComponentCount();
		for (int i = 0; i < count; i ++){
			comp = getComponent(i);
			a = (String[])propertyList.get(comp);
			value = a[1];
			if (comp instanceof ColorControler){
				ColorControler control = (ColorControler)comp;
				color = Preferences.parseColor(value);
				if (color != null)
					control.setColor(color);
			} else if (comp instanceof Checkbox){
				Checkbox check = (Checkbox)comp;
				check.setState(Preferences.parseBoolean(value));
			} else if (comp instanceof TextDocument){
				TextDocument field = (TextDocument)comp;
				field.setText(value);
			} else {
				throw new RuntimeException("Unimplemented ControlItem: " + comp);
			}
		}
	}

	//## ControlPanel I/F

	public int getControlPanelType(){
		return 15;
	}

	public void controlPerformed(int command){
		// Only command 4 has an effect, and it fires no action event.
		switch (command){
		case 4: // restore defaults
			showDefaultValues();
			break;
		default:
			break;
		}
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	Vector actionListeners = new Vector();
	/**
	 * One event object, with this page as its source and id 0, is reused for every notification.
	 */
	ActionEvent action = new ActionEvent(this, 0, "Preferences Updated");

	public void addActionListener(ActionListener a){
		actionListeners.addElement(a);
	}

	public void removeActionListener(ActionListener a){
		actionListeners.removeElement(a);
	}

	/**
	 * Replaces all registered listeners with the given one; passing null just clears them.
	 */
	public void setActionListener(ActionListener a){
		actionListeners.removeAllElements();
		if (a != null)
			addActionListener(a);
	}

	protected void fireActionEvent(){
		for (int i = 0; i < actionListeners.size(); i++){
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(action);
		}
	}

	/**
	 * The Properties are copied into a fresh Preferences object, so the type-specific getters used
	 * by loadFromPreferences can parse them.
	 */
	public void loadSettingsFrom(Properties settings){
		Preferences prefs = new Preferences();
		prefs.putFrom(settings);
		loadFromPreferences(prefs);
	}

	/**
	 * The temporary store receives only this page's properties before they are copied into the
	 * caller's Properties.
	 */
	public void saveSettingsTo(Properties settings){
		Preferences prefs = new Preferences();
		saveToPreferences(prefs);
		prefs.putTo(settings);
	}

}
