package agc.pleasure.Translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Converts .dat files into the ring files of a database that has no time-info files yet, then
 * appends a later .dat. The converter writes dat.bin into the working directory, so it runs in a
 * child JVM started in the temporary folder.
 */
public class DatFileToRingBinFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    void convert(File loc, String dat) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                DatFileToRingBinFile.class.getName(), loc.getAbsolutePath(), dat);
        pb.directory(tmp.getRoot());
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(tmp.getRoot(), "convert.log"));
        Process p = pb.start();
        assertTrue("converter did not end", p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    void write(String name, String text) throws Exception {
        FileWriter w = new FileWriter(new File(tmp.getRoot(), name));
        w.write(text);
        w.close();
    }

    @Test
    public void datFilesMakeAndExtendRingFiles() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File layerdata = new File(db.route, "layerdata");
        new File(layerdata, "time.inf").delete();
        new File(layerdata, "lasttime.inf").delete();
        File loc = db.writeLocation("default.inf", "TESTDB");

        write("a.dat", "2026/12/02 00:00:00,60\n3\n1.5 2.5\n- 3.5\n4.5 5.5\n");
        convert(loc, "a.dat");
        // a new ring of 20000 samples per tag, starting at the first row
        assertTrue(new String(Files.readAllBytes(new File(layerdata, "time.inf").toPath()))
                .startsWith("2026/12/2 0:0:0  60  20000"));

        write("b.dat", "2026/12/02 00:03:00,60\n2\n6.5 7.5\n8.5 9.5\n");
        convert(loc, "b.dat");
        assertEquals("2026/12/02 00:04:00\t60\t20000",
                new String(Files.readAllBytes(new File(layerdata, "lasttime.inf").toPath())).trim());

        DataInputStream in = new DataInputStream(new FileInputStream(new File(layerdata, "TAG1")));
        assertEquals(20000, in.readInt());
        in.readInt();
        float[] expected = { 1.5f, -9999f, 4.5f, 6.5f, 8.5f, -9999f };
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], in.readFloat(), 0f);
        in.close();
    }
}
