/*
 * Installs a plug-in row that maps the DatabaseEditor key to the box sheet classes, then gets an
 * instance through ClassInstanceGenerator. The instance is given a two-row database, and the test
 * checks its title, header and cells. Typing into a cell must write the new text back into the
 * database and fire an action event whose source is the sheet.
 */
package agc.gui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;

import org.junit.Test;

import agc.app.database.DefaultDatabase;
import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBox;
import agc.gui.box.TextBox;
import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.enterprize.DatabaseEditor;

public class DatabaseBoxSheetTest {
    @Test
    public void editsTheCellsOfItsDatabase() {
        // The plug-in must be installed before getInstance. Otherwise the key would not lead to a
        // DatabaseBoxSheet and the casts below would fail.
        ClassInstanceGenerator.installPlugIn(new String[][] {{"DatabaseEditor",
            "agc.gui.table.DatabaseBoxSheetCTR", "agc.gui.table.DatabaseBoxSheet", "agc.gui.table.DatabaseBox"}});
        DatabaseEditor ed = (DatabaseEditor) ClassInstanceGenerator.getInstance("DatabaseEditor");
        DatabaseBoxSheet sheet = (DatabaseBoxSheet) ed;
        DefaultDatabase db = new DefaultDatabase(new String[][] {{"Tokyo", "35.7"}, {"Osaka", "34.7"}},
                new String[] {"City", "Latitude"});
        sheet.setTitle("Cities");
        sheet.setData(db);
        assertEquals("Cities", sheet.getTitle());
        // Cell (1, 0) of the sheet holds the nested grid of boxes. In it, row 0 carries the column
        // labels, so database row 1 (Osaka) sits at grid row 2.
        BoxSheet cells = (BoxSheet) sheet.getValueAt(1, 0);
        assertEquals("Latitude", ((LabelBox) cells.getValueAt(0, 1)).getText());
        TextBox osaka = (TextBox) cells.getValueAt(2, 0);
        assertEquals("Osaka", osaka.getText());

        final Object[] src = new Object[1];
        sheet.addActionListener(e -> src[0] = e.getSource());
        TextField field = (TextField) osaka.getComponent(0);
        field.setText("Kyoto");
        // A text change and then an action event are dispatched straight to the field, as typing
        // and pressing Enter would produce. The edit lands in database row 1, column 0.
        field.dispatchEvent(new TextEvent(field, TextEvent.TEXT_VALUE_CHANGED));
        field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "Kyoto"));
        assertEquals("Kyoto", db.getValueAt(1, 0));
        // The listener must see the sheet as the source, not the inner text field.
        assertSame(sheet, src[0]);
    }
}
