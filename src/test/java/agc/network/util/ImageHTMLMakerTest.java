/*
 * Sets the maker's output file, row count and image list, runs doExecute, and checks the
 * completion message and the generated table markup.
 */
package agc.network.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The image page maker writes one linked icon per listed image, rowCount to a table row.
 */
public class ImageHTMLMakerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void executeWritesAnImageTable() throws Exception {
        ImageHTMLMaker m = new ImageHTMLMaker();
        File out = new File(tmp.getRoot(), "index.html");
        m.outputFile.setText(out.getPath());
        m.rowCount = 2;
        // The list holds a blank line and a padded name. The expected output shows b.jpg trimmed
        // and only three images used.
        m.imageList.setText("a.jpg\n\n b.jpg \nc.jpg\n");
        m.doExecute();
        assertTrue(m.messageBox.getText(), m.messageBox.getText().endsWith("done."));
        // Carriage returns are dropped so the line-end checks hold whatever line separator was
        // written.
        String s = new String(Files.readAllBytes(out.toPath())).replace("\r", "");
        assertTrue(s, s.contains("<center><a href=\"images/b.jpg\"><img SRC=\"icons/b.jpg\" BORDER=0></a></center>"));
        // Three images at two per row give two rows. split with limit -1 keeps empty trailing
        // pieces, so the number of pieces minus one is the number of "<tr>" tags.
        assertEquals(2, s.split("<tr>", -1).length - 1);
        assertTrue(s, s.contains("</td>\n</tr>\n</table>"));
    }
}
