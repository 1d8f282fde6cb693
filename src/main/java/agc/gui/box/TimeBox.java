/*
 * TextBox subclass with no members of its own; it behaves as TextBox.
 */
package agc.gui.box;

public class TimeBox extends TextBox {
}
