/*
 * Drives the CSV capture window end to end: a test database is written, the period and two
 * channels are set on the event thread and Start is clicked, then the test polls the open windows
 * for the result table and checks its cells. The table helper searches a container tree depth
 * first for the first JTable. The after-method disposes every window, so a failed run leaves none
 * behind for the next test.
 */
package agc.tool.csvCapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import agc.pleasure.TestDatabase;
import agc.tool.csvCapture.table.CaptureTable2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CSV capture: Start captures the period of the chosen channels and shows them in a table. */
public class CsvDataCaptureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void close() {
        for (Window w : Window.getWindows()) w.dispose();
    }

    /**
     * Returns the first JTable found depth first under the container, or null when there is none.
     */
    static JTable table(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTable) return (JTable) child;
            if (child instanceof Container) {
                JTable t = table((Container) child);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void showsCapturedChannelsInTable() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        final File location = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        final csvDataCapture capture = new csvDataCapture();
        // The capture's fields are Swing state, so they are filled and Start is clicked on the
        // event thread, and the test waits for that to finish.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                capture.temporalyDirectoryName = new File(tmp.getRoot(), "temp").getPath();
                capture.setDataBase(location.getAbsolutePath());
                capture.oP.startTextField.setText("2026/12/01 01:00:00");
                capture.oP.endTextField.setText("2026/12/01 01:09:00");
                // Each selected channel is a quoted tag name and a quoted channel name joined by a
                // comma; the table shows them in this order.
                capture.cP.selectedChannelVector.addElement("\"TAG1\",\"Temperature\"");
                capture.cP.selectedChannelVector.addElement("\"TAG2\",\"Pressure\"");
                capture.startButton.doClick();
            }
        });
        CaptureTable2 result = null;
        // Up to 200 polls of 100 ms, about 20 s, for a showing result window.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) if (w instanceof CaptureTable2 && w.isShowing()) result = (CaptureTable2) w;
        }
        assertNotNull("no result table", result);
        // Gives the result window time after it first shows before its cells are read.
        Thread.sleep(500);
        JTable t = table(result.getContentPane());
        // Row 0 holds the channel names, column 1 the times, and columns 2 and 3 the two channels.
        assertEquals("Temperature", t.getValueAt(0, 2));
        assertEquals("Pressure", t.getValueAt(0, 3));
        assertEquals("2026/12/01 01:00:00", t.getValueAt(1, 1));
        // Row 1 is the period start; tag1(60) pairs with 01:00:00, and row 10 at 01:09:00 pairs
        // with tag2(69).
        assertEquals(String.format("%.2f", TestDatabase.tag1(60)), t.getValueAt(1, 2));
        assertEquals("2026/12/01 01:09:00", t.getValueAt(10, 1));
        assertEquals(String.format("%.2f", TestDatabase.tag2(69)), t.getValueAt(10, 3));
    }
}
