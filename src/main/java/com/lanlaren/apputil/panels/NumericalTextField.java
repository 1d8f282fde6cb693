package com.lanlaren.apputil.panels;

/**
 * Text field of a number; the work stands in agc.gui.compo.NumericalTextField.
 */
public class NumericalTextField extends agc.gui.compo.NumericalTextField {
    public NumericalTextField(String pattern) {
        super(pattern);
    }
}
