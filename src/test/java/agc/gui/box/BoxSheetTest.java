/*
 * Checks the BoxSheet cell arithmetic when spacing is set, and the LabelBoxSheet round trip of
 * typed values through Properties.
 */
package agc.gui.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Properties;

import org.junit.Test;


public class BoxSheetTest {
    @Test
    public void spacingCountsAsWeightBetweenCells() {
        BoxSheet sheet = new BoxSheet(1, 2);
        LabelBox a = new LabelBox("a"), b = new LabelBox("b");
        sheet.set(a, 0, 0);
        sheet.set(b, 0, 1);
        // Spacing 0.5 counts as half a cell's weight between the two cells, 2.5 units over 101
        // pixels. The expected result is a at x 0 and b at x 60, both 41 wide and 20 high.
        sheet.setSpacing(0.5);
        sheet.setSize(101, 20);
        assertEquals(0, a.getBounds().x);
        assertEquals(41, a.getBounds().width);      // 0 to 40
        assertEquals(60, b.getBounds().x);          // 60 to 100
        assertEquals(new Rectangle(60, 0, 41, 20), b.getBounds());
    }

    @Test
    public void textBoxesAreEditedTypedAndSavedAsProperties() {
        // editMode is static and is read while the sheet is built, so it is reset in finally to
        // keep other tests on the default.
        BoxSheet.editMode = true;
        LabelBoxSheet sheet;
        try {
            sheet = new LabelBoxSheet(new Object[] {"name", new IntegerBox(), new TextBoxSheet(1, 1)}, true);   // true: one column
        } finally {
            BoxSheet.editMode = false;
        }
        // Built in edit mode, the plain string "name" comes back as an editable TextBox in row 0.
        TextBox name = (TextBox) sheet.getValueAt(0, 0);
        assertEquals("name", name.getText());
        assertTrue(name.isEditable());

        // typing in the field is the box text; Enter reaches the listeners with the box as source
        final Object[] src = new Object[1];
        name.addActionListener(e -> src[0] = e.getSource());
        TextField field = (TextField) name.getComponent(0);
        field.setText("Taro");
        // The text change and Enter are both dispatched to the inner field, as the field itself
        // would raise them on typing.
        field.dispatchEvent(new java.awt.event.TextEvent(field, java.awt.event.TextEvent.TEXT_VALUE_CHANGED));
        field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "Taro"));
        assertEquals("Taro", name.getText());
        assertEquals(name, src[0]);

        IntegerBox count = (IntegerBox) sheet.getValueAt(1, 0);
        count.setValue(12);
        assertEquals("12", ((TextField) count.getComponent(0)).getText());
        // Values are keyed by "row,col", so the IntegerBox in row 1 appears under "1,0". q is a
        // separate Properties filled from p and used to restore the sheet after clearValues.
        Properties p = sheet.getProperties();
        Properties q = new Properties();
        q.putAll(p);
        assertEquals("12", q.get("1,0"));
        sheet.clearValues();
        // The text may be null after clearing, so null is taken as empty.
        assertEquals("", name.getText() == null ? "" : name.getText());
        sheet.setProperties(q, true);
        assertEquals("Taro", name.getText());
        assertEquals(12, count.getValue());
    }
}
