/*
 * Combines a numeric text field with a drop-down of preset numbers, and keeps the number itself in
 * the text field. Every constructor builds the field and then calls setup, which puts a prompt
 * entry at index 0 of the choice and wires one shared listener to both parts. setSelectableValues
 * fills the choice with either double or int presets and keeps only one of the two arrays
 * non-null. Picking a preset copies it into the field, resets the choice to the prompt and
 * notifies the registered action listeners. Pressing Return in the field also resets the choice
 * and notifies them.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.TextDocument;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import std.basic.D;

/**
 * A numerical text field with a choice of preset values.
 */
public class NumericalComboBox extends Panel implements TextDocument {
	NumericalTextField	text;
	Choice	choice = new Choice();
	double	value;
	double	roundBase = 0.001;
	int[]	ivalues;
	double[]	fvalues;
//-----------------------------------------------------
public NumericalComboBox() {
	super(new BorderLayout());
	text = new NumericalTextField();
	setup();
}
//-----------------------------------------------------
public NumericalComboBox(String s) {
	super(new BorderLayout());
	text = new NumericalTextField(s);
	setup();
}
//-----------------------------------------------------
public NumericalComboBox(int value) {
	super(new BorderLayout());
	text = new NumericalTextField(value);
	setup();
}
//-----------------------------------------------------
public NumericalComboBox(int value, String pattern) {
	super(new BorderLayout());
	text = new NumericalTextField(value, pattern);
	setup();
}
//-----------------------------------------------------
public NumericalComboBox(double value) {
	super(new BorderLayout());
	text = new NumericalTextField(value);
	setup();
}
//-----------------------------------------------------
public NumericalComboBox(double value, String pattern) {
	super(new BorderLayout());
	text = new NumericalTextField(value, pattern);
	setup();
}
/** Enable or disable text and choice. */
//-----------------------------------------------------
public void setEnabled(boolean flag) {
	text.setEnabled(flag);
	choice.setEnabled(flag);
	super.setEnabled(flag);
}
//-----------------------------------------------------
void setup() {
	choice.addItem(I18N.get("Choose"));
	add(text,	BorderLayout.CENTER);
	add(choice,	BorderLayout.EAST);

	// listener is set by its field initializer, which runs after the superclass constructor and
	// before this constructor body, so it is already non-null here.
	text.addActionListener(listener);
	choice.addItemListener(listener);

	choice.setForeground(Color.black);
	choice.setBackground(Color.lightGray);
}
/** Round values of the text field to the nearest multiple of roundBase. */
public void setRoundBase(double roundBase) {
	text.setRoundBase(roundBase);
}
//-----------------------------------------------------
public void setSelectableValues(double[] values) {
	// Clearing ivalues makes the listener read doubles from now on. The prompt is added back
	// first, so entry i+1 holds values[i]. A null array throws NullPointerException in the loop
	// after the fields and the choice have already changed.
	this.fvalues = values;
	this.ivalues = null;
	choice.removeAll();
	choice.addItem(I18N.get("Choose"));
	for (int i=0; i<values.length; ++i) {
		String s = String.valueOf(values[i]);
		choice.addItem(s);
	}

	// New item labels can change the choice's preferred width, so the panel is laid out again.
	invalidate(); validate();
}
//-----------------------------------------------------
public void setSelectableValues(int[] values) {
	this.ivalues = values;
	this.fvalues = null;
	choice.removeAll();
	choice.addItem(I18N.get("Choose"));
	for (int i=0; i<values.length; ++i) {
		String s = String.valueOf(values[i]);
		choice.addItem(s);
	}

	invalidate(); validate();
}
//-----------------------------------------------------
class GenListener implements ItemListener, ActionListener {
	//-------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		// Return means the value was entered by hand, so the choice goes back to the prompt
		// instead of showing a preset.
		choice.select(0);

		fireActionEvent();
	}
	//-------------------------------------------------
	public void itemStateChanged(ItemEvent e) {
		D.b("NumericalComboBox.itemStateChanged:");
		int sel = choice.getSelectedIndex();
		// Index 0 is the prompt. For example, with int presets {100,150,200,250}, picking index 2
		// sets 150, which the field then rounds by its own roundBase.
		if (sel > 0) {
			if (fvalues != null) {
				setValue(fvalues[sel-1]);
			} else if (ivalues != null) {
				setValue(ivalues[sel-1]);
			}
			// After a pick the choice again shows the prompt, and listeners are notified only when
			// a preset was actually applied.
			choice.select(0);
			fireActionEvent();
		} // else ignore
	}
}; // inner class GenListener
//-----------------------------------------------------
GenListener listener = new GenListener();

/**
 * The field reparses and rounds its current text before returning, so the result includes typing
 * that was never confirmed with Return.
 */
public double getValue() {
	return text.getValue();
}
//-----------------------------------------------------
public void setValue(double value) {
	text.setValue(value);
}
//-----------------------------------------------------
public String getText() {
	return text.getText();
}
//-----------------------------------------------------
public void setText(String s) {
	text.setText(s);
}
//-----------------------------------------------------
public static void main(String args[]) {
	Frame f = new Frame();
	// Demo of an integer-rounded field that starts at 999 and offers four presets.
	NumericalComboBox tc = new NumericalComboBox(999);
	f.add(tc);
	tc.setSelectableValues(new int[] {100,150,200,250});
	f.pack();
	f.setVisible(true);
}

Vector	actionListeners = new Vector();
public void addActionListener(ActionListener l) {
	actionListeners.addElement(l);
}

public void removeActionListener(ActionListener l) {
	actionListeners.removeElement(l);
}

/**
 * Listeners are called in the order they were added, on the calling thread, all with one event
 * whose command is null. The size is read again on each pass, so a listener added during dispatch
 * is also called.
 */
protected void fireActionEvent() {
	if (actionListeners.size() > 0) {
		ActionEvent e = new ActionEvent(this, 0, null);
		for (int i=0; i<actionListeners.size(); ++i) {
			ActionListener l = (ActionListener)actionListeners.elementAt(i);
			l.actionPerformed(e);
		}
	}
}
} // class NumericalComboBox
