/*
 * Builds a test database with its location file, writes a two-tag trend file that names that
 * location, and opens it in the viewer window. It then checks that both tags were read and that
 * the values the canvas points at equal the generated samples. Last, it saves the trend under a
 * new name and checks the saved text. The viewer is kept in a field so the after-method can
 * dispose its window even when an assertion fails.
 */
package agc.pleasure.TrendGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrendGraphViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stays null if the constructor throws, in which case there is no window to dispose.
     */
    TrendGraphViewer viewer;

    @After
    public void dispose() {
        if (viewer != null) viewer.tg.dispose();
    }

    /** The viewer on a .plsloc opens a .plstrnd, draws its tags' values and saves the trend again. */
    @Test
    public void viewerDrawsAndSavesTrendOfPlstrnd() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File loc = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        File trnd = new File(tmp.getRoot(), "two.plstrnd");
        FileWriter w = new FileWriter(trnd);
        // The first line holds the flags and the location path. Each further line holds a quoted
        // tag and two quoted numbers, so TAG2, on the second line, lands in TIP[1].
        w.write("1,true,true,false,true," + loc.getAbsolutePath() + ",false\n"
                + "\"TAG1\",\"0.0\",\"100.0\"\n\"TAG2\",\"0.0\",\"10.0\"\n");
        w.close();

        viewer = new TrendGraphViewer(loc.getAbsolutePath());
        TrendGraph tg = viewer.tg;
        tg.setSize(900, 600);
        tg.setVisible(true);
        // a scale change waits for the canvas to have painted its centre date
        for (int i = 0; i < 100 && GraphCanvas2.centerDate == null; i++) Thread.sleep(50);
        tg.openPlsTrnd(trnd.getAbsolutePath());

        assertEquals("TAG2", tg.TIP[1].getTag());
        assertEquals(1, tg.gcanvas.DataReadFlag[0]);
        assertEquals(1, tg.gcanvas.DataReadFlag[1]);
        // the 1day button shows the whole day: sample i of each tag at drawn point i
        GraphCanvas2 c = tg.gcanvas;
        assertEquals(TestDatabase.COUNT, c.initialOfSD_size);
        for (int i = 0; i < TestDatabase.COUNT; i += 97) {
            // Sample i sits in row dataLocationSD[k] of SD.data at column initialOfSD_data + i. A
            // step of 97 checks points spread over the whole day.
            assertEquals(TestDatabase.tag1(i), tg.SD.data[c.dataLocationSD[0]][c.initialOfSD_data + i], 1e-4);
            assertEquals(TestDatabase.tag2(i), tg.SD.data[c.dataLocationSD[1]][c.initialOfSD_data + i], 1e-4);
        }

        // The name is given without an extension, and the saved file is read back as
        // saved.plstrnd.
        tg.filename = new File(tmp.getRoot(), "saved").getAbsolutePath();
        tg.out_ActionPerformed(false);
        String saved = new String(Files.readAllBytes(new File(tmp.getRoot(), "saved.plstrnd").toPath()));
        assertTrue(saved, saved.startsWith("1,"));
        assertTrue(saved, saved.contains("\"TAG1\",\"0.0\",\"100.0\""));
        assertTrue(saved, saved.contains(loc.getAbsolutePath()));
    }
}
