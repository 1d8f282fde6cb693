/*
 * Writes tags to a temporary CSV file with one TagHolder and reads them with a fresh one, so the
 * assertions test the file format rather than in-memory state. Saving T1 a second time leaves two
 * rows, not three, and puts the new T1 after T2, which is why T2 is read back at index 0.
 */
package SelteFen;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class TagHolderTest {

    /** Stored formulas keep their quotes and commas through the tag file, and a re-saved tag replaces the old one. */
    @Test
    public void formulasRoundTripThroughTheTagFile() throws Exception {
        File f = File.createTempFile("tags", ".csv");
        f.deleteOnExit();
        TagHolder th = new TagHolder();
        th.WriteTag(f.getPath(), "T1", "flow, rate", "\"A\"+\"B\"");
        th.WriteTag(f.getPath(), "T2", "sum", "root(\"C\")");
        // The new description drops the comma and the new formula differs, so reading "flow" and
        // "A"x2 proves the old row is gone.
        th.WriteTag(f.getPath(), "T1", "flow", "\"A\"x2");

        TagHolder read = new TagHolder();
        read.ReadTags(f.getPath());
        assertEquals(2, read.getTagListCount());
        assertEquals("T2", read.getTagName(0));
        assertEquals("sum", read.getTagDesc(0));
        assertEquals("root(\"C\")", read.getFormula(0));
        assertEquals("T1", read.getTagName(1));
        assertEquals("flow", read.getTagDesc(1));
        assertEquals("\"A\"x2", read.getFormula(1));
    }

    /** A description with a comma stays one field. */
    @Test
    public void commaInsideAField() throws Exception {
        File f = File.createTempFile("tags", ".csv");
        f.deleteOnExit();
        new TagHolder().WriteTag(f.getPath(), "T3", "a, b", "\"X\"/\"Y\"");
        TagHolder read = new TagHolder();
        read.ReadTags(f.getPath());
        assertEquals("a, b", read.getTagDesc(0));
        assertEquals("\"X\"/\"Y\"", read.getFormula(0));
    }
}
