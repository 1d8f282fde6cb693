/*
 * Runs the small utilities of the package through their main methods and checks what they print or
 * write. Exit through Cmdline is disabled once for the class. out() redirects System.out around
 * one call and strips CR, while ListJavaSource prints through its own static out field, which the
 * test swaps and restores in the same way.
 */
package agc.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.basic.Cmdline;

/**
 * The small utilities of agc.app.util run from their main or the class main uses.
 */
public class UtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void noExit() {
        Cmdline.setExitEnabled(false);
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
            System.setOut(old);
        }
        return b.toString().replace("\r", "");
    }

    @Test
    public void listJavaSourceListsTheJavaFilesOfAPackage() throws Exception {
        File pkg = new File(tmp.getRoot(), "foo/bar");
        pkg.mkdirs();
        new File(pkg, "A.java").createNewFile();
        new File(pkg, "notes.txt").createNewFile();
        PrintStream old = ListJavaSource.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ListJavaSource.out = new PrintStream(b, true);
        try {
            ListJavaSource.main(new String[] {"-dir", tmp.getRoot().getPath(), "foo.bar"});
        } finally {
            ListJavaSource.out = old;
        }
        // The package name foo.bar is looked up as foo/bar under -dir, and only A.java is listed;
        // notes.txt is left out.
        assertEquals(new File(pkg, "A.java").getPath() + "\n\n", b.toString());
    }

    @Test
    public void printSeqNumSpreadsNumbersOverTheRange() throws Exception {
        // Three values half a step apart, each printed with the trailing .0 Java gives a double.
        assertEquals("1.0\n1.5\n2.0\n", out(() -> PrintSeqNum.main(new String[] {"1/2", "3"})));
    }

    @Test
    public void swapXimageReordersThePixelBytes() throws Exception {
        File in = tmp.newFile("img.x");
        DataOutputStream d = new DataOutputStream(new FileOutputStream(in));
        d.writeInt(2);
        d.writeInt(1);
        d.writeInt(0xff112233);
        d.writeInt(0x00aabbcc);
        d.close();
        File o = new File(tmp.getRoot(), "img2.x");
        SwapXimage.main(new String[] {"-o", o.getPath(), in.getPath()});
        DataInputStream r = new DataInputStream(new FileInputStream(o));
        assertEquals(2, r.readInt());
        assertEquals(1, r.readInt());
        // The two leading ints come back unchanged; each later word has its low three bytes
        // reversed and its top byte cleared, so 0xff112233 becomes 0x00332211.
        assertEquals(0x00332211, r.readInt());
        assertEquals(0x00ccbbaa, r.readInt());
        r.close();
    }

    @Test
    public void sysResourceFindsShippedResourcesAndRefusesMissingOnes() throws Exception {
        // A name starting with a slash is used as given, while a relative name is looked up under
        // /res/, as the error for test/none.txt shows; a missing resource throws IOException.
        InputStream in = SysResource.get("/res/agc/app/tools/atena-hdr.csv");
        assertEquals('K', in.read());
        in.close();
        try {
            SysResource.get("test/none.txt");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("/res/test/none.txt"));
        }
    }

    @Test
    public void versionEnvironmentAndNumberFormatsPrint() throws Exception {
        assertTrue(out(() -> SysVersion.main(new String[0])).trim().length() > 0);
        String nf = out(() -> NumberFormatTest.main(new String[0]));
        assertTrue(nf, nf.startsWith("FORMAT"));
        assertTrue(out(() -> NumberFormatTest2.main(new String[0])).length() > 0);
        PrintEnv[] env = new PrintEnv[1];
        // A one-element array lets the lambda hand out the window PrintEnv creates, so it can be
        // disposed in finally after the check.
        String s = out(() -> env[0] = new PrintEnv());
        try {
            assertTrue(s.contains("java.version = " + System.getProperty("java.version")));
        } finally {
            env[0].dispose();
        }
    }
}
