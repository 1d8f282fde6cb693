/*
 * Runs the small Unix-style commands through their main methods on temporary files and compares
 * what they print. out() swaps System.out for an in-memory stream, runs the command, flushes and
 * restores the old stream in finally, and strips CR so the expected text can use LF alone.
 */
package agc.app.unix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * cat, ls -F, wc, getsize and modtime run from their main on files made in a temp folder.
 */
public class UnixToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File file(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    interface Main {
        void run() throws Exception;
    }

    static String out(Main m) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true));
        try {
            m.run();
        } finally {
            System.out.flush();
            System.setOut(old);
        }
        return b.toString().replace("\r", "");
    }

    @Test
    // The flags are static, so the plain run goes first.
    public void catNumbersLinesAcrossFilesAndReadsURLs() throws Exception {
        final File a = file("a.txt", "one\ntwo\n");
        final File b = file("b.txt", "three\n");
        // cat takes a URL as well as a path; the file URL of b prints its single line unchanged.
        assertEquals("three\n", out(() -> cat.main(new String[] {b.toURI().toURL().toString()})));
        // With -n the numbering continues across both files, so b's line is 3; each number is
        // right-aligned in six columns and followed by two spaces.
        assertEquals("     1  one\n     2  two\n     3  three\n",
                out(() -> cat.main(new String[] {"-n", a.getPath(), b.getPath()})));
    }

    @Test
    public void lsMarksDirectoriesAndWcCounts() throws Exception {
        file("x.txt", "hello world\nbye\n");
        new File(tmp.getRoot(), "sub").mkdir();
        final String dir = tmp.getRoot().getPath();
        assertEquals("sub/    x.txt", out(() -> ls.main(new String[] {"-F", dir})).trim());
        final String x = new File(dir, "x.txt").getPath();
        String wc = out(() -> agc.app.unix.wc.main(new String[] {x}));
        // wc prints lines, words and bytes: "hello world\nbye\n" has 2 lines, 3 words and 12 + 4 =
        // 16 bytes, followed by the path.
        assertTrue(wc, wc.matches("\\s*2\\s+3\\s+16 .*x.txt\\s*"));
        assertEquals(x + ": 16 bytes", out(() -> getsize.main(new String[] {x})).trim());
    }

    @Test
    public void modtimePrintsADateCommandWithTheYear() throws Exception {
        String s = out(() -> modtime.main(new String[] {"2001"})).trim();
        assertTrue(s, s.matches("date \\d{8}01"));
    }
}
