/*
 * Runs autoOutCSV in a child JVM started from this class's own main, with the temporary folder as
 * working directory. It then checks the last rows of the CSV file and the end time left in
 * temp_autoOut/lasttime.inf.
 */
package agc.tool.autoOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Scheduled CSV output, immediate mode, in a child JVM whose working directory holds the database:
 * the period and channels that are set, into the named CSV file.
 */
public class AutoOutCSVTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The child: args[0] the location file, args[1] the output file; ends when the output stops. */
    public static void main(final String[] args) throws Exception {
        final autoOutCSV aoc = new autoOutCSV();
        // The Swing settings are made on the event thread; each channel string is a quoted tag and
        // name pair.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                aoc.setDataBase(args[0]);
                aoc.cP.selectedChannelVector.addElement("\"TAG1\",\"Temperature\"");
                aoc.cP.selectedChannelVector.addElement("\"TAG2\",\"Pressure\"");
                aoc.schedulepanel.sokujiRadioButton.setSelected(true);
                aoc.schedulepanel.fileNameTextField.setText(args[1]);
                aoc.oP.startTextField.setText("2026/12/01 23:56:00");
                aoc.oP.endTextField.setText("2026/12/01 23:59:00");
            }
        });
        // Output starts in a second event-thread call, after every setting above is in place.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                aoc.startEvent();
            }
        });
        // the end of the output is kept for the next one, after the CSV file is written
        for (int i = 0; i < 300 && !aoc.lasttimeFile.exists(); i++) Thread.sleep(100);
        // A half-second pause comes before exit; the loop above waits at most 300 × 100 ms, 30
        // seconds, for lasttime.inf to appear.
        Thread.sleep(500);
        System.exit(0);
    }

    @Test
    public void writesPeriodImmediately() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File location = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        File out = new File(tmp.getRoot(), "out.csv");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                getClass().getName(), location.getAbsolutePath(), out.getAbsolutePath());
        // The child's working directory is the temporary folder, so the temp_autoOut folder read
        // at the end is created there.
        pb.directory(tmp.getRoot());
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(tmp.getRoot(), "child.log"));
        Process p = pb.start();
        // waitFor returns false if the child is still running after 60 seconds.
        assertTrue("autoOutCSV did not end", p.waitFor(60, TimeUnit.SECONDS));

        List<String> lines = Files.readAllLines(out.toPath());
        String all = String.join("\n", lines);
        assertTrue(all, lines.size() >= 4);
        assertTrue(all, all.contains("TAG1") && all.contains("TAG2"));
        // The last four lines are 23:56 to 23:59; 23 × 60 + 56 = 1436 and 23 × 60 + 59 = 1439 are
        // the sample numbers of the day.
        assertTrue(all, lines.get(lines.size() - 4).endsWith("," + TestDatabase.tag1(1436) + "," + TestDatabase.tag2(1436)));
        assertTrue(all, lines.get(lines.size() - 1).endsWith("," + TestDatabase.tag1(1439) + "," + TestDatabase.tag2(1439)));
        assertEquals("2026/12/01 23:59:00", Files.readAllLines(new File(tmp.getRoot(), "temp_autoOut/lasttime.inf").toPath()).get(0).trim());
    }
}
