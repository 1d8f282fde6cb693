package agc.app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlaren.pub.appl.TextDocument;

import org.junit.Test;

/**
 * parseAndShow keeps the convention of the numeric fields: true when the text is not a number (the
 * last value is shown again), false when it was read, full-width digits included.
 */
public class NumericalTextManagerTest {
    static class Doc implements TextDocument {
        String text = "";
        public void setText(String t) { text = t; }
        public String getText() { return text; }
    }

    @Test
    public void parseAndShowReportsFailureAndRestoresTheValue() {
        Doc d = new Doc();
        NumericalTextManager m = new NumericalTextManager(d, 0);
        m.setValue(2.5);
        d.setText("１２.25");
        assertFalse(m.parseAndShow());
        assertEquals(12.25, m.value, 1e-9);
        d.setText("abc");
        assertTrue(m.parseAndShow());
        assertEquals("12.25", d.getText());
        assertEquals(12.25, m.getValue(), 1e-9);
    }
}
