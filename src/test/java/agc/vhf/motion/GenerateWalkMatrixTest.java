/*
 * Runs the walk generator's init with its two static output files moved into a temporary folder,
 * then checks the layout of the edge model it writes. The model starts with three header lines,
 * the third giving a count n that must be a multiple of 12, followed by two lines per counted
 * entry.
 */
package agc.vhf.motion;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateWalkMatrixTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void initWritesBoxEdgeModel() throws Exception {
        // The output folder is fixed in the class; its files are pointed at a temp folder here.
        GenerateWalkMatrix.matrixOut = new File(tmp.getRoot(), "walk1.mtx");
        GenerateWalkMatrix.modelOut = new File(tmp.getRoot(), "humanBox.edge");
        new GenerateWalkMatrix().init();
        List<String> lines = Files.readAllLines(GenerateWalkMatrix.modelOut.toPath());
        assertEquals("1", lines.get(0));
        assertEquals("Lines", lines.get(1));
        int n = Integer.parseInt(lines.get(2).trim());
        // A box has 12 edges.
        assertEquals(0, n % 12);
        // Three header lines plus two lines per entry.
        assertEquals(3 + 2 * n, lines.size());
    }
}
