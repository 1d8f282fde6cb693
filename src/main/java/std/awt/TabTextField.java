/*
 * Text field that behaves like a form entry: Enter moves focus to the next component, and gaining
 * focus selects all the text so that typing replaces the old value.
 */
package std.awt;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class TabTextField extends TextField
implements ActionListener, FocusListener {

    public TabTextField() {
	super();
	setup();
    }


    public TabTextField(String s) {
	super(s);
	setup();
    }


    public TabTextField(int a) {
	super(a);
	setup();
    }


    public TabTextField(String s, int a) {
	super(s, a);
	setup();
    }


    /**
     * Registers this field as its own listener; every constructor calls it once.
     */
    void setup() {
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
    }

}
