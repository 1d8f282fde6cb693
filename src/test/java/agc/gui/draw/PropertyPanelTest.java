/*
 * Builds a PropertyPanel from properties text that names components and gives each one a class,
 * text and bounds. The test then finds them by name and attaches a listener to a TextBox through
 * its name.
 */
package agc.gui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Test;

import agc.gui.box.TextBox;

public class PropertyPanelTest {
    static Properties props(String s) throws Exception {
        Properties p = new Properties();
        p.load(new java.io.StringReader(s));
        return p;
    }

    @Test
    public void buildsTheComponentsOfAPropertiesFile() throws Exception {
        // components lists the keys. For each key, .class is the class to create and .x, .y,
        // .width and .height give its bounds. The combo box has no size keys, and its
        // comma-separated text becomes two items.
        PropertyPanel panel = new PropertyPanel(props(
                "components=run,city,note\n"
              + "run.class=javax.swing.JButton\nrun.text=Run\nrun.x=10\nrun.y=40\nrun.width=80\nrun.height=25\n"
              + "city.class=javax.swing.JComboBox\ncity.text=Tokyo,Osaka\ncity.x=100\ncity.y=40\n"
              + "note.class=agc.gui.box.TextBox\nnote.name=Note\nnote.x=10\nnote.y=80\nnote.width=150\nnote.height=25\n"));
        assertEquals(3, panel.getComponentCount());
        JButton run = (JButton) panel.getComponent("run");
        assertEquals("Run", run.getText());
        assertEquals(new java.awt.Rectangle(10, 40, 80, 25), run.getBounds());
        assertEquals(2, ((JComboBox) panel.getComponent("city")).getItemCount());

        // The TextBox is found by its name value "Note", not by its component key "note".
        TextBox note = panel.getTextBox("Note");
        final String[] got = new String[1];
        panel.addActionListener("Note", e -> got[0] = ((TextBox) e.getSource()).getText());
        note.setText("typed");
        java.awt.Component field = note.getComponent(0);
        // Enter on the inner field reaches the listener with the TextBox as source and its typed
        // text.
        field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "typed"));
        assertEquals("typed", got[0]);
    }

    @Test
    public void aFileWithoutComponentsIsRefused() throws Exception {
        try {
            // Without a components key the constructor must throw a RuntimeException whose message
            // mentions components.
            new PropertyPanel(props("run.x=1\n"));
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("components"));
        }
    }
}
