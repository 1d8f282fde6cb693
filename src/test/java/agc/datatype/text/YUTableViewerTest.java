/*
 * Writes a CSV table with two '#'-headed paragraphs, reads one cell through the table file, then
 * checks that the V1 viewer's main opens a window on it.
 */
package agc.datatype.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

/** The table viewer opens a csv table and splits it into its paragraphs. */
public class YUTableViewerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void viewerV1OpensTable() throws Exception {
        File f = new File(tmp.getRoot(), "t.csv");
        FileWriter w = new FileWriter(f);
        w.write("# Sample\nName,Value\na,1\nb,2\n# Other\nx,9\n");
        w.close();

        YUTableFile table = new YUTableFile(f.getPath());
        // Row 5 counts every line, '#' lines included, so it is the "x,9" line.
        assertEquals("x", table.getStringAt(5, 0));

        assertTrue(UdsTestFiles.opensWindow(YUTableViewer_V1.class, () -> YUTableViewer_V1.main(new String[] {f.getPath()})));
    }
}
