/*
 * Writes a location, a one-tag trend file and a script, then runs the script through PShellCommand
 * on a CommandController that has an info label and a parent frame. It then waits until the
 * controller's latest trend window exists and its first slot is read. The after-method disposes
 * that window and the frame, even when an assertion fails.
 */
package agc.pleasure.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import agc.pleasure.TestDatabase;
import agc.pleasure.TrendGraph.TrendGraph;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PShellCommandTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    CommandController ce;
    JFrame frame = new JFrame();

    @After
    public void dispose() {
        if (ce != null && ce.latestOpenTrendGraph != null) ce.latestOpenTrendGraph.dispose();
        frame.dispose();
    }

    void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /** A .pshell script selects the database and opens a trend window on a .plstrnd. */
    @Test
    public void scriptSelectsDatabaseAndOpensTrend() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File loc = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        File trnd = new File(tmp.getRoot(), "one.plstrnd");
        write(trnd, "1,true,true,false,true," + loc.getAbsolutePath() + ",false\n\"TAG2\",\"0.0\",\"10.0\"\n");
        File script = new File(tmp.getRoot(), "start.pshell");
        // The script has a comment line, then one "command,path" line each: selectdb with the
        // location, then openplstrnd with the trend file.
        write(script, "// test script\nselectdb," + loc.getAbsolutePath() + "\nopenplstrnd," + trnd.getAbsolutePath() + "\n");

        ce = new CommandController();
        ce.setInfoLabel(new JLabel());
        ce.setParent(frame);
        new PShellCommand(ce).execute(script);

        // Polls up to 200 × 50 ms = 10 s and stops early once the window exists with flag 1. If it
        // never gets there, the asserts below report the failure.
        for (int i = 0; i < 200 && (ce.latestOpenTrendGraph == null
                || ce.latestOpenTrendGraph.gcanvas.DataReadFlag[0] != 1); i++) Thread.sleep(50);
        assertEquals("TESTDB", ce.getLocationName());
        TrendGraph tg = ce.latestOpenTrendGraph;
        assertNotNull(tg);
        assertEquals("TAG2", tg.TIP[0].getTag());
        assertEquals(1, tg.gcanvas.DataReadFlag[0]);
    }
}
