/*
 * Drives the documentation tools through their main methods on files written into a temporary
 * folder, then reads back the text they produce. One test chains the tools: the inheritance,
 * composition and directory outputs become inputs of the contents table. The other tests check the
 * column joiner and the copying of listed class sources.
 */
package branodex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Makes the parent folders first, so nested paths such as p/A.java can be written in one call.
     */
    private void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /** The inheritance and composition trees and the contents table of a small source folder. */
    @Test
    public void treesAndContentsTable() throws Exception {
        File src = new File(tmp.getRoot(), "src");
        write(new File(src, "p/A.java"), "package p;\npublic class A { B b = new B(); }\n");
        write(new File(src, "p/B.java"), "package p;\npublic class B extends C { }\n");
        write(new File(src, "p/C.java"), "package p;\npublic class C { }\n");
        String inh = new File(tmp.getRoot(), "inh.txt").getPath();
        String comp = new File(tmp.getRoot(), "comp.txt").getPath();
        String dir = new File(tmp.getRoot(), "dir.txt").getPath();
        String table = new File(tmp.getRoot(), "table.txt").getPath();

        // B extends C, so the test expects C at the root of the inheritance tree on the first line
        // and B on the next.
        InheritanceTree.main(new String[] { src.getPath(), inh });
        List<String> l = Files.readAllLines(new File(inh).toPath());
        assertEquals("C", l.get(0).trim());
        assertTrue(l.get(1).contains("B"));

        // A has a field of type B, so A heads the composition tree with B below it.
        CompositeTree.main(new String[] { src.getPath(), comp });
        l = Files.readAllLines(new File(comp).toPath());
        assertEquals("A", l.get(0).trim());
        assertTrue(l.get(1).contains("B"));

        DirectoryTree.main(new String[] { src.getPath(), dir });
        assertTrue(new String(Files.readAllBytes(new File(dir).toPath())).contains("A.java"));

        // The composition output is passed twice, as two separate inputs of the contents table.
        // The table must hold one line per class (three), and C's line starts with its Inh entry.
        ContentsTable.main(new String[] { src.getPath(), inh, comp, comp, dir, table });
        l = Files.readAllLines(new File(table).toPath());
        assertEquals(3, l.size());
        assertTrue(l.get(2), l.get(2).startsWith("C,Inh：1,"));
    }

    /** CommaJointer joins the first and third columns with a space. */
    @Test
    public void commaJointer() throws Exception {
        File in = new File(tmp.getRoot(), "in.csv");
        write(in, "a,b,c,d\n");
        File out = new File(tmp.getRoot(), "out.csv");
        CommaJointer.main(new String[] { in.getPath(), out.getPath() });
        // From "a,b,c,d" the expected line is " a,b c,d": a leading space, the comma between the
        // second and third columns turned into a space, the rest unchanged.
        assertEquals(" a,b c,d", Files.readAllLines(out.toPath()).get(0));
    }

    /** PickupFile copies the sources of the listed classes ("a/b/C.class" gives a/b/C.java) into the destination. */
    @Test
    public void pickupFile() throws Exception {
        File src = new File(tmp.getRoot(), "src");
        write(new File(src, "a/b/C.java"), "class C { }\n");
        File list = new File(tmp.getRoot(), "list.txt");
        // Only the .class entry has a source to copy; the .txt entry must yield nothing, so a/b
        // ends up with exactly one file (checked below).
        write(list, "a/b/C.class\na/b/D.txt\n");
        File out = new File(tmp.getRoot(), "out");
        PickupFile.main(new String[] { src.getPath(), list.getPath(), out.getPath() });
        assertEquals("class C { }", Files.readAllLines(new File(out, "a/b/C.java").toPath()).get(0));
        assertEquals(1, new File(out, "a/b").list().length);
    }
}
