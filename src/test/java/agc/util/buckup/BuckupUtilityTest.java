/*
 * Opens the backup frame on a test database, clicks its CSV button and finds the CSV backup window
 * that opens, with no dialog shown on the way. It then calls the window's backup directly for a
 * three-minute period and checks the written file, and checks the message returned for each kind
 * of bad period. A dialog answerer runs for the whole test and is stopped in the finally block,
 * where both windows are also disposed.
 */
package agc.util.buckup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import agc.pleasure.TestDatabase;
import agc.util.ModalDialogs;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The backup utility: its CSV button opens the CSV backup window on the chosen database, which
 * writes the first layer of every tag for a period and refuses periods outside the database.
 */
public class BuckupUtilityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void csvButtonOpensTheCsvBackupThatWritesThePeriod() throws Exception {
        TestDatabase db = new TestDatabase(tmp.newFolder("db"));
        String loc = db.writeLocation("location/T.plsloc", "T").getPath();
        buckupUtilityFrame frame = new buckupUtilityFrame();
        csvBuckupUtilityFrame csv = null;
        // Modal dialogs are answered as they open, so a click never blocks the test; their
        // messages are kept.
        ModalDialogs dialogs = ModalDialogs.answer();
        try {
            frame.setDataBaseFileName(loc);
            frame.setVisible(true);
            frame.csvButton.doClick();
            // The CSV window is found among the open frames.
            for (Frame f : Frame.getFrames()) {
                if (f instanceof csvBuckupUtilityFrame && f.isVisible()) csv = (csvBuckupUtilityFrame)f;
            }
            assertEquals("[]", dialogs.messages.toString());
            assertNotNull(csv);
            // The start field shows the database's first time, with the hour unpadded after two
            // spaces.
            assertEquals("2026/12/1  0:00:00", csv.startTextField.getText());

            File out = new File(tmp.getRoot(), "b.csv");
            // null means the backup succeeded.
            assertNull(csv.buckup(new GregorianCalendar(2026, 11, 1, 0, 1, 0).getTime(),
                    new GregorianCalendar(2026, 11, 1, 0, 3, 0).getTime(), out.getPath()));
            // Splits on CRLF or LF line ends.
            String[] lines = new String(Files.readAllBytes(out.toPath())).split("\r?\n");
            // The header plus rows for 0:01, 0:02 and 0:03: both ends of the period are included.
            assertEquals(4, lines.length);
            assertEquals("Date,TAG1,TAG2", lines[0]);
            assertEquals("2026/12/1  0:01:00," + TestDatabase.tag1(1) + "," + TestDatabase.tag2(1), lines[1]);
            assertEquals("2026/12/1  0:03:00," + TestDatabase.tag1(3) + "," + TestDatabase.tag2(3), lines[3]);

            // A start before the database's first day.
            assertEquals(PropertyList.dateCheckMessage1, csv.buckup(
                    new GregorianCalendar(2026, 10, 30).getTime(), new GregorianCalendar(2026, 11, 1, 1, 0).getTime(), out.getPath()));
            // An end beyond the database's last time.
            assertEquals(PropertyList.dateCheckMessage2, csv.buckup(
                    new GregorianCalendar(2026, 11, 1).getTime(), new GregorianCalendar(2026, 11, 2, 1, 0).getTime(), out.getPath()));
            // A start after the end.
            assertEquals(PropertyList.dateCheckMessage3, csv.buckup(
                    new GregorianCalendar(2026, 11, 1, 2, 0).getTime(), new GregorianCalendar(2026, 11, 1, 1, 0).getTime(), out.getPath()));
        } finally {
            dialogs.stop();
            frame.dispose();
            if (csv != null) csv.dispose();
        }
    }
}
