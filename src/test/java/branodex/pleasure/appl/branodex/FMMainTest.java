package branodex.pleasure.appl.branodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import branodex.common.OptionPaneAnswerer;
import branodex.pleasure.database.SmallDB;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FMMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    FMMain f;
    OptionPaneAnswerer answers;

    @Before
    public void start() throws Exception {
        answers = new OptionPaneAnswerer();
        FMMain.main(new String[0]);
        f = FMMain.getFMmain();
    }

    @After
    public void stop() {
        answers.finish();
        f.dispose();
    }

    /** Types the text into the field and presses Enter, as the user opens a database. */
    void enter(final JTextField field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
                for (java.awt.event.KeyListener l : field.getKeyListeners())
                    l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
    }

    /** Runs the action on the event thread and waits for the writer's end message. */
    void runAndWait(Runnable action) throws Exception {
        SwingUtilities.invokeLater(action);
        answers.waitFor("データベースの出力を正常に終了しました");
    }

    /** The BranoDex start opens the maintenance window with its extract, join and trim tabs laid out. */
    @Test
    public void startShowsTheThreeTabs() throws Exception {
        assertTrue(f.isVisible());
        assertEquals(3, f.jTabbedPane1.getTabCount());
        f.validate();
        // XYLayout placed the trim folder field where its constraints say
        assertEquals(118, f.LBTrimAllTerm.getX() - f.jPanel8.getInsets().left);
        assertEquals(314, f.LBTrimAllTerm.getWidth());
    }

    /** Extract: a local database opened by its folder, 06:00 to 12:00 written to a new database. */
    @Test
    public void extractsADateRange() throws Exception {
        File db = SmallDB.create(tmp.getRoot(), "SRC");
        enter(f.TFInputDBFolder, db.getPath());
        assertEquals("2026/12/01 00:00:00 - 2026/12/02 00:00:00", f.LBAllTerm.getText());
        final File out = new File(tmp.getRoot(), "OUT");
        f.TFOutputDBFolder.setText(out.getPath());
        f.TFStartDate.setText("2026/12/01 06:00:00");
        f.TFEndDate.setText("2026/12/01 12:00:00");
        runAndWait(new Runnable() {
            public void run() {
                f.BTExecute_actionPerformed(null);
            }
        });
        File tag1 = new File(out, "layerdata/1l/TAG1");
        assertEquals(361, SmallDB.count(tag1));
        assertEquals(360f, SmallDB.value(tag1, 0), 0f);
        assertEquals(1440f, SmallDB.value(new File(out, "layerdata/1l/TAG2"), 360), 0f);
        assertTrue(new File(out, "setup.inf").isFile());
        assertTrue(new File(out, "layerdata/2l/max/TAG1").isFile());
    }

    /** Join: two databases with other tags give one database with all four tags. */
    @Test
    public void joinsTwoDatabases() throws Exception {
        File a = SmallDB.create(tmp.getRoot(), "A");
        File b = SmallDB.create(tmp.getRoot(), "B", "TAG3", "TAG4");
        enter(f.TFJointSource0, a.getPath());
        enter(f.TFJointSource1, b.getPath());
        final File out = new File(tmp.getRoot(), "JOIN");
        f.TFJointOutFolder.setText(out.getPath());
        runAndWait(new Runnable() {
            public void run() {
                f.jButton10_actionPerformed(null);
            }
        });
        assertEquals(20f, SmallDB.value(new File(out, "layerdata/1l/TAG1"), 20), 0f);
        assertEquals(40f, SmallDB.value(new File(out, "layerdata/1l/TAG4"), 20), 0f);
        assertEquals(SmallDB.COUNT, SmallDB.count(new File(out, "layerdata/1l/TAG3")));
    }

    /** Trim: the end of a database is brought in to 12:00, in its own folder. */
    @Test
    public void trimsTheEndInPlace() throws Exception {
        File db = SmallDB.create(tmp.getRoot(), "TRIM");
        f.dlgFileOption.TFTempFolder.setText(tmp.newFolder("temp").getPath());
        f.dlgFileOption.BTOK_actionPerformed(null);
        enter(f.TFTrimFolder, db.getPath());
        f.setTrimTerm(false);
        f.TFTrimEndDate.setText("2026/12/01 12:00:00");
        runAndWait(new Runnable() {
            public void run() {
                f.BTTrimExecute_actionPerformed(null);
            }
        });
        File tag2 = new File(db, "layerdata/1l/TAG2");
        assertEquals(721, SmallDB.count(tag2));
        assertEquals(1440f, SmallDB.value(tag2, 720), 0f);
    }
}
