package branodex.pleasure.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import branodex.common.StaticMethod;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AUXPleasureDBTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** The test DB creator's start (it ends with System.exit, so in a child JVM) makes TEST in the working folder. */
    @Test
    public void mainCreatesTheTestDatabase() throws Exception {
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java", "-cp", System.getProperty("java.class.path"),
                AUXPleasureDB.class.getName());
        pb.directory(tmp.getRoot());
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(tmp.getRoot(), "aux.log"));
        Process p = pb.start();
        assertTrue("AUXPleasureDB did not end", p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(read(new File(tmp.getRoot(), "aux.log")), 0, p.exitValue());

        File db = new File(tmp.getRoot(), "TEST");
        assertTrue(read(new File(db, "setup.inf")).startsWith("locationname,TEST\npleasureroutepath,"
                + db.getCanonicalPath() + File.separator + "\n"));
        assertTrue(read(new File(db, "trendgraph.inf")).contains("timeinfofilename,layerdata" + File.separator + "time.inf\n"));
        assertEquals("3,samplingtime,sizeofdata\n1l,1,86401,True\n2l,2,43201,True\n3l,3,28801,True\n",
                read(new File(db, "layerdata.inf")));
        // one day at one second: a blank pattern of 86401 values after the 8-byte header
        assertEquals(8 + 4 * 86401, new File(db, "layerdata/1l/pattern").length());
        assertTrue(new File(db, "layerdata/3l/max").isDirectory());
        assertTrue(new File(db, "dbinfo/pleasure.dat").isFile());
    }

    /** A new tag, as the data server's SET CHANNEL makes it: listed, with blank files in every layer. */
    @Test
    public void createTagAddsItsLayerFiles() throws Exception {
        File folder = SmallDB.create(tmp.getRoot(), "DB");
        AUXPleasureDB db = new AUXPleasureDB(folder.getPath());
        db.createTag("TAG3", "Flow");
        db.update();

        assertTrue(read(new File(folder, "tagminmax/default.csv")).startsWith("3,\n"));
        assertTrue(new AUXPleasureDB(folder.getPath()).existsTag("TAG3"));
        File min = new File(folder, "layerdata/2l/min/TAG3");
        assertEquals(145, SmallDB.count(min));
        assertEquals(PleasureDB.blankDataFloat, SmallDB.value(min, 144), 0f);
        assertEquals(SmallDB.COUNT, SmallDB.count(new File(folder, "layerdata/1l/TAG3")));
    }

    /** File names in a database's settings may use either separator (a database made on Windows). */
    @Test
    public void settingsWithBackslashesAreRead() throws Exception {
        File folder = SmallDB.create(tmp.getRoot(), "DB");
        File trend = new File(folder, "trendgraph.inf");
        Files.write(trend.toPath(), read(trend).replace('/', '\\').getBytes());
        EXPleasureDB db = new EXPleasureDB(folder.getPath());
        assertEquals("DB", db.getName());
        assertEquals(new File(folder, "layerdata/1l/TAG2").getPath(), db.getLowestLayerPath("TAG2"));
        assertEquals("2026/12/01 00:00:00", StaticMethod.chDate2Str(db.getStartDate()));
    }
}
