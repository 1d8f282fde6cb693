package agc.gui.base;

import agc.app.text.Wide2ShortConverter;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.Font;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A text field for entering numerical values.
 *
 * Pressing RETURN parses the input and, if it is a number, moves the focus on.
 *
 */
public class NumericalTextField extends TextField implements ActionListener, FocusListener, TextDocument {
	double	value;
	double	roundBase = 0.001;

public NumericalTextField() {
	// Six columns wide, with value 0 shown until something is set.
	super(6);
	setup();
	showValue();
}

public NumericalTextField(String s) {
	super(s);
	setup();
	parseValue();
	showValue();
}
public NumericalTextField(int value) {
	this (value, "######");
}
/** 
Args:
* value initial integer value
* format only its length is used as the number of columns
*/
public NumericalTextField(int value, String format) {
	super(format.length());
	setup();
	// Set before setValue so the first value is rounded to a whole number and shown without a
	// decimal part.
	roundBase = 1;
	setValue(value);
}
public NumericalTextField(double value) {
	this (value, "######");
}
public NumericalTextField(double value, String format) {
	super(format.length());
	setup();
	setValue(value);
}

/** Round values to the nearest multiple of roundBase. */
public void setRoundBase(double roundBase) {
	this.roundBase = roundBase;
}

public void setFont(Font font) {} // ignore

void setup() {
	addActionListener(this);
	addFocusListener(this);
}
/* on RETURN */
public void actionPerformed(ActionEvent e) {
	boolean result = parseValue();
	// parseValue returns true when the text is not a number, so the focus stays here for
	// correcting.
	if (result == true) return; // reject the focus
	transferFocus();
}

public void focusGained(FocusEvent e) {
	selectAll();
}

public void focusLost(FocusEvent e) {
	setCaretPosition(0);
}


/** Returns true if the text is not a number. */
protected boolean parseValue() {
	// super.getText is needed because this class's getText calls parseValue and would recurse.
	String s = super.getText().trim();
	Wide2ShortConverter conv = new Wide2ShortConverter();
	s = conv.convert(s);
	try {
		value = (Double.valueOf(s)).doubleValue();
		roundValue();
		return false;
	} catch (NumberFormatException e) {
		return true;
	}
}
/** Display current value.
*/
protected void showValue() {
	// A roundBase of about 1 or more shows the value as a long, so 250.0 shows as "250".
	if (roundBase>0.99999) {
		super.setText(String.valueOf((long)value));
	} else {
		super.setText(String.valueOf(value));
	}
}

/** Set the text, parse it and display the resulting value. */
public void setText(String s) {
	super.setText(s);
	parseValue();
	showValue();
}

public String getText() {
	parseValue();
	showValue();
	return super.getText();
}

public double getValue() {
	parseValue();
	showValue();

	return value;
}

public void setValue(double v) {
	value = v;
	roundValue();
	showValue();
}

protected void roundValue() {
	// With base 0.001, 1.23456 gives round(1234.56) = 1235, times 0.001 = 1.235. A roundBase of 0
	// turns every value into 0.
	value = Math.round(value / roundBase) * roundBase;
}

}
