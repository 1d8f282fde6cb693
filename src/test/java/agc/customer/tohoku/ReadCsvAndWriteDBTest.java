/*
 * Tests the three CSV loaders by running each one's main in a child JVM started in the temporary
 * folder. The child gets a data file, the tag list, the database location and a log file name as
 * arguments. `run` returns the trimmed log text, which each test compares to a status line. The
 * values are then read back from the one-minute database with `getDataFromDB`. Minutes the loader
 * did not write keep the values that `TestDatabase` put there.
 */
package agc.customer.tohoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import agc.pleasure.TestDatabase;
import agc.tool.accessdatabase.getDataFromDB;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The three CSV loaders run from their main (they end the process, so each runs in its own JVM)
 * on a tag list and a data file, writing into a one-minute database that is then read back.
 */
public class ReadCsvAndWriteDBTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Location file made by `TestDatabase`, given to both the loaders and the reader.
     */
    String plsloc;

    @Before
    public void makeDatabase() throws Exception {
        TestDatabase db = new TestDatabase(tmp.newFolder("base"));
        // The loaders write below this directory, so it must exist before they run.
        new File(db.route, "layerdata/db").mkdirs();
        plsloc = db.writeLocation("location/T.plsloc", "T").getPath();
        // One line whose column order gives the tag of each data column.
        write("tags.csv", "TAG1,TAG2\n");
    }

    void write(String name, String text) throws Exception {
        FileWriter w = new FileWriter(new File(tmp.getRoot(), name));
        w.write(text);
        w.close();
    }

    String run(String main, String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Five fixed entries: java, a system property, -cp, the class path and the main class; the
        // loader's arguments follow.
        String[] cmd = new String[args.length + 5];
        cmd[0] = java;
        cmd[1] = "-Djava.awt.headless=false";
        cmd[2] = "-cp";
        cmd[3] = System.getProperty("java.class.path");
        cmd[4] = main;
        System.arraycopy(args, 0, cmd, 5, args.length);
        // The working directory is the temporary folder so relative file names resolve there;
        // console output goes to `out.txt`, while the result comes from the log file named in the
        // arguments.
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true)
                .redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        // The exit code is not checked; only the log text and the database contents are.
        p.waitFor();
        return new String(Files.readAllBytes(new File(tmp.getRoot(), "log.txt").toPath())).trim();
    }

    float[] read(String tag, int hour, int n) {
        getDataFromDB r = new getDataFromDB();
        r.setDB(plsloc);
        // `GregorianCalendar` months start at 0, so 11 is December; values are read at one-minute
        // steps from the given hour.
        return r.getdata(tag, new GregorianCalendar(2026, 11, 1, hour, 0, 0).getTime(), n, 0, "AVERAGE");
    }

    @Test
    public void db1WritesTimesOfTheGivenDate() throws Exception {
        // There is no row for 01:02, and the second row has a non-numeric cell.
        write("data.csv", "01:00:00,1.5,2.5\n01:01:00,3,x\n01:03:00,5,6\n");
        assertEquals("0,DBWriter 1,data.csv," + plsloc,
                run("agc.customer.tohoku.ReadCsvAndWriteDB1", "2026/12/01", "tags.csv", "data.csv", plsloc, "log.txt"));
        // 01:02 is minute 62 of the day, so that slot keeps `TestDatabase.tag1(62)`; the "x" cell
        // is stored as -9999 under TAG2.
        assertArrayEquals(new float[] {1.5f, 3, TestDatabase.tag1(62), 5}, read("TAG1", 1, 4), 0f);
        assertArrayEquals(new float[] {2.5f, -9999, TestDatabase.tag2(62), 6}, read("TAG2", 1, 4), 0f);
    }

    @Test
    public void db2SkipsTheHeaderAndTheFormatRow() throws Exception {
        // The "head" line and the all-zero row are skipped, so the second 02:00 row with 1 and 2
        // is what is read back.
        write("d2.csv", "head\n2026/12/01 02:00:00.0,0,0\n2026/12/01 02:00:00.0,1,2\n2026/12/01 02:01:00.0,3,4\n");
        assertEquals("0,DBWriter 2,d2.csv," + plsloc,
                run("agc.customer.tohoku.ReadCsvAndWriteDB2", "1", "tags.csv", "d2.csv", plsloc, "log.txt"));
        assertArrayEquals(new float[] {1, 3}, read("TAG1", 2, 2), 0f);
        assertArrayEquals(new float[] {2, 4}, read("TAG2", 2, 2), 0f);
    }

    @Test
    public void db3ReadsSpaceSeparatedRowsOfTheGivenYear() throws Exception {
        // Two header lines, then space-separated rows whose first field is ignored and whose date
        // has no year; the year comes from the argument.
        write("d3.txt", "head1\nhead2\nx 12/01 03:00:00.000 7 8\nx 12/01 03:01:00.000 9 10\n");
        assertEquals("0,DBWriter 3,d3.txt," + plsloc,
                run("agc.customer.tohoku.ReadCsvAndWriteDB3", "2026", "tags.csv", "d3.txt", plsloc, "log.txt"));
        assertArrayEquals(new float[] {7, 9}, read("TAG1", 3, 2), 0f);
        assertArrayEquals(new float[] {8, 10}, read("TAG2", 3, 2), 0f);
    }
}
