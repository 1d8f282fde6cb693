package agc.gui.compo;

/**
 * An IntegerTextField is a NumericalTextField that round value into integer.
 */
public class IntegerTextField extends NumericalTextField {
public IntegerTextField() {
    super();
    setRoundBase(1.0);
}
public IntegerTextField(int value) {
    super(value);
    setRoundBase(1.0);
}

/**
 * Sets the inner field's value directly rather than going through this class's setter.
 */
public void setInt(int i) {numText.setValue(i);} // invoke direct, not set
/**
 * The cast truncates toward zero, but the round base of 1.0 keeps the value integral.
 */
public int getInt() {return (int)getValue();}

}
