/*
 * Checks the licence check's result codes: one without the access file, another once the file
 * exists but no key device is present. The checker reads the file through a static path, which the
 * test points at a temporary file and restores afterwards.
 */
package agc.tool.windows;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The HASP licence check: without the access file, and with it but no key device. */
public class PleasureHaspCheckerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Saved so the after-method can restore the shared static that the test changes.
     */
    String passwordfilename = PleasureHaspChecker.passwordfilename;

    @After
    public void restore() {
        PleasureHaspChecker.passwordfilename = passwordfilename;
    }

    @Test
    public void refusesWithoutAccessFileAndWithoutDevice() throws Exception {
        PleasureHaspChecker checker = new PleasureHaspChecker();
        checker.setSilentMode(true);
        File hasp = new File(tmp.getRoot(), "hasp.bin");
        PleasureHaspChecker.passwordfilename = hasp.getPath();
        // 4 when the access file does not exist.
        assertEquals(4, checker.check());

        new HaspInfoLoader().makeHaspInfoFile(hasp.getPath());
        int[] psw = new HaspInfoLoader().readHaspInfoFile(hasp.getPath());
        // The file just written reads back as these two words.
        assertEquals(0x2bf4, psw[0]);
        assertEquals(0x7881, psw[1]);
        // 3 when the file is present but no key device answers.
        assertEquals(3, checker.check());
    }
}
