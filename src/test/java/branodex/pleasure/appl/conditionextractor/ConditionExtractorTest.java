/*
 * Tests the condition extractor's start in two ways. First it calls ready with bad arguments and
 * checks the returned codes and the log line each call appends. Then it writes a test database and
 * a conditions file and runs the extractor's main class in a child JVM in the temporary folder,
 * checking the CSV of hourly averages and maxima and the log.
 */
package branodex.pleasure.appl.conditionextractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import branodex.common.DlgProcessing;
import branodex.pleasure.database.SmallDB;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConditionExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The extractor's start checks its arguments and logs the result code (301: no input file, 311: no output file). */
    @Test
    public void argumentErrorsAreLogged() throws Exception {
        String log = new File(tmp.getRoot(), "log.txt").getPath();
        String missing = new File(tmp.getRoot(), "cond.txt").getPath();
        // A non-modal dialog handed to the extractor; it is disposed in the finally block.
        DlgProcessing dlg = new DlgProcessing(null, "ConditionExtractor", false);
        try {
            ConditionExtractor ce = new ConditionExtractor(dlg);
            // 301: the input file named after -i does not exist.
            assertEquals("301", ce.ready(new String[] { "-i", missing, "-o", "out.csv", "-l", log }));
            assertEquals(301, ce.getExitCode());

            File input = tmp.newFile("input.txt");
            ce = new ConditionExtractor(dlg);
            // 311: no -o output is given, though the input file exists.
            assertEquals("311", ce.ready(new String[] { "-i", input.getPath(), "-l", log }));
        } finally {
            dlg.dispose();
        }
        // Each ready call appends one line to the log.
        List<String> lines = Files.readAllLines(new File(log).toPath());
        assertEquals(2, lines.size());
        // The log line starts with the code and the input path.
        assertTrue(lines.get(0), lines.get(0).startsWith("301, " + missing + ", , "));
        assertTrue(lines.get(1), lines.get(1).startsWith("311, "));
    }

    /** The extractor's start (it ends with System.exit, so in a child JVM): hourly averages and maxima of a day to CSV. */
    @Test
    public void startWritesTheCsv() throws Exception {
        File db = SmallDB.create(tmp.getRoot(), "DB");
        File cond = new File(tmp.getRoot(), "cond.txt");
        FileWriter w = new FileWriter(cond);
        // The conditions name the database, one day, 3600-second averaging and two tags, one
        // averaged and one taken as a maximum.
        w.write("<databasename>\n\"" + db.getPath() + "\"\n</databasename>\n"
                + "extractstartdate = 2026/12/01\nextractenddate = 2026/12/01\naveragesec = 3600\noutputtype = all\n"
                + "<exceptdate>\n</exceptdate>\n<additionaldate>\n</additionaldate>\n<time>\n</time>\n"
                + "<tagname>\nTAG1,0,ave\nTAG2,0,max\n</tagname>\n");
        w.close();
        // The main class ends with System.exit, so it runs in its own JVM on the same class path.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java", "-cp", System.getProperty("java.class.path"),
                CCore.class.getName(), "-i", "cond.txt", "-o", "out.csv", "-l", "log.txt");
        // The relative names cond.txt, out.csv and log.txt resolve in the temporary folder.
        pb.directory(tmp.getRoot());
        pb.redirectErrorStream(true);
        // The child's output and errors go to one file instead of the test console.
        pb.redirectOutput(new File(tmp.getRoot(), "ccore.log"));
        Process p = pb.start();
        // Fails if the child has not ended within 60 s.
        assertTrue("CCore did not end", p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());

        List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "out.csv").toPath());
        assertEquals("Tag name, TAG1.ave, TAG2.max", lines.get(0));
        assertEquals(26, lines.size());
        // minutes 60 to 119: TAG1 = i averages 89.5, TAG2 = 2 i peaks at 238
        assertEquals("2026/12/01 01:00:00, 89.5, 238.0", lines.get(3));
        // A successful run logs code 0, then the conditions file and the database name.
        assertTrue(Files.readAllLines(new File(tmp.getRoot(), "log.txt").toPath()).get(0).startsWith("0, cond.txt, DB, "));
    }
}
