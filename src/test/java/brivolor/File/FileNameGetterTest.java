/*
 * Checks that FileNameGetter selects files by wildcard and returns the matches sorted by name.
 */
package brivolor.File;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileNameGetterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A wildcard picks the matching files in name order, so dated data files convert oldest first. */
    @Test
    public void wildcardSelectsInNameOrder() throws Exception {
        // The files are created out of name order. The pattern 7*.txt must skip 8a.txt and 7b.dat,
        // leaving three matches.
        tmp.newFile("7c.txt");
        tmp.newFile("7a.txt");
        tmp.newFile("8a.txt");
        tmp.newFile("7b.dat");
        tmp.newFile("7b.txt");
        FileNameGetter fng = new FileNameGetter();
        fng.setDirectory(tmp.getRoot().getPath());
        fng.setFileName("7*.txt");
        // Both search steps run, in this order, before SelectFileNo and SelectFileName are read.
        fng.SuffixResearcher();
        fng.SelectFileNoResearcher();
        assertEquals(3, fng.SelectFileNo);
        assertEquals("7a.txt", fng.SelectFileName[0]);
        assertEquals("7b.txt", fng.SelectFileName[1]);
        assertEquals("7c.txt", fng.SelectFileName[2]);
    }
}
