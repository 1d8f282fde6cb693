/*
 * A text field for a single number; a NumericalTextManager bound to this field handles formatting,
 * parsing and rounding. Pressing enter runs parseAndShow, gaining focus selects the whole text,
 * and losing focus moves the caret to the start.
 */
package agc.gui.compo;

import agc.app.text.NumericalTextManager;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

/**
 * A
 * simple TextField with number formatting function.
*/
public class NumericalTextField extends KKTextField implements TextDocument {

	/**
	 * Created during field initialisation, before any constructor body runs, with 0.0 as its
	 * value.
	 */
	NumericalTextManager numText = new NumericalTextManager(this, 0.0);

	public NumericalTextField() {
		super(6);
		numText.setValue(0.0);
	}

	public NumericalTextField(String pattern) {
		// The manager then parses whatever text the superclass put in the field.
		super(pattern);

		numText.parseAndShow();
	}

	public NumericalTextField(int initialValue) {
		this(initialValue, "######");
	}

	/**
	 * Integer values round to a base of 1.0; the pattern only sets the column count through its
	 * length.
	 */
	public NumericalTextField(int initialValue, String pattern) {
		super(pattern.length());
		numText.setRoundBase(1.0);
		numText.setValue(initialValue);
	}

	public NumericalTextField(double initialValue) {
		this(initialValue, "######");
	}

	public NumericalTextField(double initialValue, String pattern) {
		super(pattern.length());
		numText.setValue(initialValue);
	}

	// for ActionListener

	public void actionPerformed(ActionEvent ev) {
		// Focus moves on only when parseAndShow returns false; on true the field keeps focus.
		if (numText.parseAndShow()) return;

		transferFocus();
	}

	// for FocusListener --- should not be here, but here...

	public void focusGained(FocusEvent ev) {
		// Selecting all on focus lets typing replace the old number.
		selectAll();
	}

	public void focusLost(FocusEvent ev) {
		setCaretPosition(0);
	}

	/**
	 * Sets the base of round-off.
	*/
	public void setRoundBase(double base) {
		numText.setRoundBase(base);
	}

	public double getValue() {
		return numText.getValue();
	}

	public void setValue(double value) {
		numText.setValue(value);
	}
}
