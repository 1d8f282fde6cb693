/*
 * Runs the database exchanger end to end on a small database. SmallDB builds IN, and a two-block
 * instruction file is written beside it. The exchanger copies IN to OUT and applies the
 * instructions, then the test reads OUT's files directly. It checks both new tags' values, that an
 * input tag is copied unchanged, and that the new tag is listed with its description.
 */
package branodex.pleasure.appl.dbexchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import branodex.common.OptionPaneAnswerer;
import branodex.pleasure.database.SmallDB;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBExchangerTest {
    /**
     * TemporaryFolder gives each test run a fresh root and deletes it afterwards, so IN, OUT and
     * proc.txt never clash between runs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The exchanger of the app's Run button: the instruction file's SUM and REVISE1 tags go into a copy of the database. */
    @Test
    public void sumAndReviseTagsAreWritten() throws Exception {
        File in = SmallDB.create(tmp.getRoot(), "IN");
        File out = new File(tmp.getRoot(), "OUT");
        File proc = new File(tmp.getRoot(), "proc.txt");
        FileWriter w = new FileWriter(proc);
        // Each PROCESS block names a COMMAND, its INPUT tags and an OUTPUT tag followed by its
        // description; SUM makes TSUM and REVISE1 makes TREV from the same two inputs.
        w.write("<PROCESS>\nCOMMAND = SUM\nINPUT = TAG1, TAG2\nOUTPUT = TSUM, Sum of tags\n</PROCESS>\n"
                + "<PROCESS>\nCOMMAND = REVISE1\nINPUT = TAG1, TAG2\nOUTPUT = TREV, Revised\n</PROCESS>\n");
        w.close();
        DBExchangerApp app = new DBExchangerApp();
        OptionPaneAnswerer answers = new OptionPaneAnswerer();
        try {
            new DBExchanger(in.getPath(), out.getPath(), proc.getPath(), true, app).run();
        } finally {
            // Runs whether or not run() throws, so the answerer is finished and the app window
            // disposed on every path.
            answers.finish();
            app.dispose();
        }
        File sum = new File(out, "layerdata/1l/TSUM");
        // The output tag gets a full ring file: its header count must equal the 1441 values of the
        // input layer.
        assertEquals(SmallDB.COUNT, SmallDB.count(sum));
        // At slot 10 SmallDB wrote 10 for TAG1 (i) and 20 for TAG2 (2 i), so the sum is 30.
        assertEquals(30f, SmallDB.value(sum, 10), 0f);
        // a cos 60 + b sin 60 with a = 10, b = 20
        assertEquals(5 + 20 * Math.sin(Math.PI / 3), SmallDB.value(new File(out, "layerdata/1l/TREV"), 10), 1e-4);
        // TAG2 is still 2 × 10 at slot 10 in the copy, so inputs are copied unchanged.
        assertEquals(20f, SmallDB.value(new File(out, "layerdata/1l/TAG2"), 10), 0f);
        assertTrue(new String(Files.readAllBytes(new File(out, "tagminmax/default.csv").toPath())).contains("\"TSUM\",\"Sum of tags\""));
    }
}
