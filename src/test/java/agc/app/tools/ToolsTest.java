/*
 * Runs command-line tools and one converter window in-process on files written to a temporary
 * folder, then checks the files or windows they leave. Exit through Cmdline is disabled once for
 * the whole class before any tool runs. Static settings such as TextConverter.win and
 * GenWinbat.tmpfileName are assigned before a run; win is put back afterwards because a static
 * value would carry into later tests.
 */
package agc.app.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.app.tools.javagen.PropertyAccessor;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.basic.Cmdline;

/**
 * The text and developer tools and the address-book converter on files made in a temp folder.
 */
public class ToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void noExit() {
        Cmdline.setExitEnabled(false);
    }

    /**
     * FileWriter uses the platform charset while read decodes UTF-8, so the fixtures stay ASCII.
     */
    File file(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void textConverterWritesWindowsLineEndsAndKeepsABackup() throws Exception {
        file("t.txt", "a\rb\nc");
        TextConverter.win = true;
        try {
            int[] size = TextConverter.convertIt(tmp.getRoot().getPath(), "t.txt");
            // The first value matches the 5 bytes of the input, and the untouched original is left
            // as t.txt.bak.
            assertArrayEquals(new int[] {5, 6}, size);
        } finally {
            // Reset in finally so the flag is false again even when convertIt throws.
            TextConverter.win = false;
        }
        assertEquals("a\r\nb\r\nc\r\n", read(new File(tmp.getRoot(), "t.txt")));
        assertEquals("a\rb\nc", read(new File(tmp.getRoot(), "t.txt.bak")));
    }

    @Test
    public void genWinbatKeepsJavaCommandsAndJoinsContinuations() throws Exception {
        File sh = file("run.sh", "#!/bin/sh\n# note\nmkdir -p a/b\njava -cp x.jar \\\n  foo.Main $*\necho skipped\n");
        // The output keeps the source's path under the destination, so a source named relative
        // to the working directory with destination "." lands beside it.
        GenWinbat.tmpfileName = new File(tmp.getRoot(), "genwinbat.tmp").getPath();
        String rel = new File("").getAbsoluteFile().toPath().relativize(sh.toPath()).toString();
        GenWinbat.main(new String[] {"-d", ".", rel});
        // The expected text shows the rules: the shebang, the comment and the echo line are
        // dropped, slashes in paths become backslashes, a line ending in a backslash is joined
        // with the next, $* becomes %1 to %9, and each line ends in CR LF.
        assertEquals("mkdir -p a\\b\r\njava -cp x.jar foo.Main %1 %2 %3 %4 %5 %6 %7 %8 %9\r\n",
                read(new File(tmp.getRoot(), "run.bat")));
    }

    @Test
    public void propertyAccessorAppendsGettersAndSetters() throws Exception {
        File src = file("Foo.java", "class Foo {\n    int count;\n    boolean ready;\n}\n");
        File out = new File(tmp.getRoot(), "Foo2.java");
        PropertyAccessor.main(new String[] {"-o", out.getPath(), "-t",
                new File(tmp.getRoot(), "tmp").getPath(), src.getPath()});
        String s = read(out);
        assertTrue(s, s.contains("public int getCount(){return count;}"));
        assertTrue(s, s.contains("public void setReady(boolean s){ready = s;}"));
        // A boolean field gets both an is getter and a set method, an int field a get method.
        assertTrue(s, s.contains("public boolean isReady(){return ready;}"));
    }

    /**
     * One header line and one record of fifteen columns.
     */
    static final String ECON = "Name,Kana,Company,Company_Kana,Section,Title,Zip,Address,TEL,FAX,Email,URL,Zip_c,Address_c,TEL_c\n"
            + "Taro,TARO,Acme,ACME,Sales,Boss,100,Tokyo,03,04,t@x,http://x,200,Osaka,06\n";

    @Test
    public void databaseConverterMapsEConnectToTheAtenaLayout() throws Exception {
        File in = file("econ.csv", ECON);
        File out = new File(tmp.getRoot(), "atena.csv");
        DatabaseConverter.main(new String[] {"-econ2atena", in.getPath(), "-o", out.getPath()});
        String[] lines = read(out).split("\r?\n");
        String[] head = lines[0].split(",", -1);
        String[] row = lines[1].split(",", -1);
        // split with limit -1 keeps trailing empty fields, so the thirty columns of the output
        // layout are all counted; Kana moves to column 0, Name to 1, Title to 29, and a column
        // with no source, such as 2, stays empty.
        assertEquals(30, row.length);
        assertEquals("Kana", head[0]);
        assertEquals("Title", head[29]);
        assertEquals("TARO", row[0]);
        assertEquals("Taro", row[1]);
        assertEquals("Boss", row[29]);
        assertEquals("", row[2]);
    }

    @Test
    public void databaseConverterAppConvertsOnOK() throws Exception {
        File in = file("namelist.csv", ECON);
        File out = new File(tmp.getRoot(), "namelist2.csv");
        DatabaseConverterApp app = new DatabaseConverterApp();
        try {
            app.srcFile.setFile(in.getPath());
            app.dstFile.setFile(out.getPath());
            // The file fields are filled directly and OK is simulated with an ActionEvent from
            // okButton, so no user input is needed; dispose in finally closes the window even when
            // an assertion fails.
            app.actionPerformed(new java.awt.event.ActionEvent(app.okButton,
                    java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
            assertTrue(app.messageBox.getText(), app.messageBox.getText().startsWith("Conversion done"));
            assertTrue(read(out).contains("TARO,Taro"));
        } finally {
            app.dispose();
        }
    }

    @Test
    public void listFontsShowsTheFontsInAWindow() throws Exception {
        ListFonts.main(new String[] {"-window"});
        boolean shown = false;
        for (Frame f : Frame.getFrames()) {
            // Every visible frame counts, and each one found is disposed so no window outlives the
            // test.
            if (f.isVisible()) {
                shown = true;
                f.dispose();
            }
        }
        assertTrue(shown);
    }
}
