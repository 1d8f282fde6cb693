/*
 * Checks that Enter in a NumericalTextBox passes focus on only when the text parses as a number,
 * and that the parsed value is kept.
 */
package agc.gui.box;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.Test;

public class NumericalTextBoxTest {
    /**
     * Counts transferFocus calls instead of moving focus, so no window or focus owner is needed.
     */
    static class Box extends NumericalTextBox {
        int moves;
        Box() { super(8); }
        public void transferFocus() { moves++; }
        void enter(String text) {
            setText(text);
            // Runs the field's own action listeners directly with the given text, as pressing
            // Enter would.
            for (ActionListener l : field.getActionListeners())
                l.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
        }
    }

    /** Enter moves the focus on only when the text parses; a bad entry keeps it for correcting. */
    @Test
    public void focusMovesOnlyAfterAValidNumber() {
        Box box = new Box();
        box.enter("abc");
        assertEquals(0, box.moves);
        box.enter("12.5");
        assertEquals(1, box.moves);
        assertEquals(12.5, box.getValue(), 0.0);
    }
}
