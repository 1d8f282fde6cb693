/*
 * Builds a test database with the builder's tag lists beside it and opens it in
 * PleasureChannelControllerFrame the way the database menu would. It then edits TAG2's name and
 * range and saves, tries a blank name, and removes TAG1. Saves and removals run through answering,
 * which closes the message boxes they open and collects their texts, so the files written can be
 * checked afterwards.
 */
package agc.tool.channelController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The channel editor: a database is chosen, its channels fill the table, a channel name and a fixed
 * Y range are edited and Save writes the tag files of the database again; a tag is removed.
 */
public class PleasureChannelControllerFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    PleasureChannelControllerFrame frame;

    @After
    public void close() {
        if (frame != null) frame.dispose();
    }

    /** Runs the action on the event thread, answering each message box it opens; returns their texts. */
    static List<String> answering(Runnable action) throws Exception {
        final List<String> messages = new ArrayList<String>();
        // The action runs on a new thread, so this one can keep polling the windows while a modal
        // dialog blocks the action.
        Thread t = new Thread(action);
        t.start();
        while (t.isAlive()) {
            for (Window w : Window.getWindows()) {
                // The tag-removal confirm dialog is answered with its remove button; any other
                // shown dialog is closed after its JOptionPane message is kept.
                if (w instanceof TagRemoveConfirmDialog && w.isShowing()) {
                    ((TagRemoveConfirmDialog) w).removeButton.doClick();
                } else if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = (JOptionPane) find((JDialog) w);
                    if (pane != null) messages.add(String.valueOf(pane.getMessage()));
                    // Hiding the dialog ends its modal wait and lets the action go on.
                    w.setVisible(false);
                }
            }
            // join(100) sets the polling step and ends the loop once the action has returned.
            t.join(100);
        }
        return messages;
    }

    /**
     * Searches the containers depth-first for the first JOptionPane and returns null if there is
     * none.
     */
    static Object find(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JOptionPane) return child;
            if (child instanceof java.awt.Container) {
                Object o = find((java.awt.Container) child);
                if (o != null) return o;
            }
        }
        return null;
    }

    @Test
    public void editsAndSavesChannels() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File location = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        // the tag lists of the database builder beside the database
        File dbinfo = new File(db.route, "dbinfo");
        dbinfo.mkdirs();
        // tag.dat starts as a copy of the database's tag min-max file, and selecttag.dat lists
        // both tags.
        Files.copy(new File(db.route, "tagminmax/default.csv").toPath(), new File(dbinfo, "tag.dat").toPath());
        Files.write(new File(dbinfo, "selecttag.dat").toPath(), "TAG1\nTAG2\n".getBytes());

        frame = new PleasureChannelControllerFrame();
        assertTrue(frame.dbselectdialog.setLocationFileName(location.getAbsolutePath()));
        // as the database menu does after its chooser
        frame.rmmf = frame.dbselectdialog.getReadMinMaxFile();
        frame.rpf = frame.dbselectdialog.getReadPropertyFile();
        frame.rlf = frame.dbselectdialog.getReadLocationFile();
        frame.addDataToTable(frame.rmmf);
        assertEquals(2, frame.table.getRowCount());
        // Column 1 holds the tag and column 2 its channel name, which can be edited.
        assertEquals("TAG2", frame.table.getValueAt(1, 1));
        assertEquals("Pressure", frame.table.getValueAt(1, 2));
        assertTrue(frame.table.isCellEditable(1, 2));

        frame.table.setValueAt("Pressure[MPa]", 1, 2);
        // Column 3 turns on the fixed range; columns 4 and 5 hold its lower and upper bounds,
        // which are written as 0,20 after the name.
        frame.table.setValueAt(Boolean.TRUE, 1, 3);
        frame.table.setValueAt("0", 1, 4);
        frame.table.setValueAt("20", 1, 5);
        List<String> messages = answering(new Runnable() {
            public void run() {
                frame.SaveMenuItem_actionPerformed(null);
            }
        });
        // A successful save shows only the save message.
        assertEquals(1, messages.size());
        assertEquals(PropertyList.saveSettingMessage, messages.get(0));
        String minmax = new String(Files.readAllBytes(new File(db.route, "tagminmax/default.csv").toPath()));
        assertTrue(minmax, minmax.contains("\"TAG2\",\"Pressure[MPa]\",0,20,"));
        String group = new String(Files.readAllBytes(new File(db.route, "gui/gui.csv").toPath()));
        // The group file lists the channel name before the tag.
        assertTrue(group, group.contains("\"Pressure[MPa]\",\"TAG2\""));

        // a blank channel name is refused and nothing is written
        frame.table.setValueAt(" ", 0, 2);
        messages = answering(new Runnable() {
            public void run() {
                frame.SaveMenuItem_actionPerformed(null);
            }
        });
        assertEquals(PropertyList.channelNameEmptyMessage, messages.get(0));
        // The refused save selects the row with the blank name.
        assertEquals(0, frame.table.getSelectedRow());
        assertTrue(new String(Files.readAllBytes(new File(db.route, "tagminmax/default.csv").toPath())).contains("Temperature"));

        // remove TAG1: confirmed in the list of tags and in the message box
        frame.table.setValueAt("Temperature", 0, 2);
        // Removal acts on the selected row.
        frame.table.setRowSelectionInterval(0, 0);
        messages = answering(new Runnable() {
            public void run() {
                frame.tagremoveJMenuItem_actionPerformed(null);
            }
        });
        assertEquals(1, frame.table.getRowCount());
        assertEquals("TAG2", frame.table.getValueAt(0, 1));
        // TAG1's layer data is deleted while TAG2's stays.
        assertTrue(!new File(db.route, "layerdata/0/TAG1").exists());
        assertTrue(new File(db.route, "layerdata/0/TAG2").exists());
        // The min-max file is rewritten as a count line followed by one row per tag.
        assertEquals("1\n\"TAG2\",\"Pressure[MPa]\",0,20,,,\n",
                new String(Files.readAllBytes(new File(db.route, "tagminmax/default.csv").toPath())));
        assertEquals("TAG2\n", new String(Files.readAllBytes(new File(dbinfo, "selecttag.dat").toPath())));
        group = new String(Files.readAllBytes(new File(db.route, "gui/gui.csv").toPath()));
        // The group file keeps Group1, with no TAG1 left in it.
        assertTrue(group, group.contains("1,\"Group1\"") && !group.contains("TAG1"));
    }
}
