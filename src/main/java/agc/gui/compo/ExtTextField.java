/*
 * A text field that moves focus to the next component when Enter fires its action, selects all its
 * text on gaining focus, and returns the caret to the start on losing focus; every constructor
 * registers the field as its own action and focus listener.
 */
package agc.gui.compo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class ExtTextField extends JTextField implements ActionListener,FocusListener {
	public ExtTextField() {
		super();
		setup();
	}
	public ExtTextField(String s) {
		super(s);
		setup();
	}
	public ExtTextField(int ncolumn) {
		super(ncolumn);
		setup();
	}
	void setup() {
		KKComponent.setup(this);
		addActionListener(this);
		addFocusListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		transferFocus();
	}
	public void focusGained(FocusEvent e) {
		selectAll();
	}
	public void focusLost(FocusEvent e) {
		setCaretPosition(0);
	}
}
