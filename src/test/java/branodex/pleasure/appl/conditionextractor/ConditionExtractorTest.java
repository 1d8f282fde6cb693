package branodex.pleasure.appl.conditionextractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import branodex.common.DlgProcessing;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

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
        DlgProcessing dlg = new DlgProcessing(null, "ConditionExtractor", false);
        try {
            ConditionExtractor ce = new ConditionExtractor(dlg);
            assertEquals("301", ce.ready(new String[] { "-i", missing, "-o", "out.csv", "-l", log }));
            assertEquals(301, ce.getExitCode());

            File input = tmp.newFile("input.txt");
            ce = new ConditionExtractor(dlg);
            assertEquals("311", ce.ready(new String[] { "-i", input.getPath(), "-l", log }));
        } finally {
            dlg.dispose();
        }
        List<String> lines = Files.readAllLines(new File(log).toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("301, " + missing + ", , "));
        assertTrue(lines.get(1), lines.get(1).startsWith("311, "));
    }
}
