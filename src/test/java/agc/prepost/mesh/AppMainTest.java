/*
 * Saves a one-quad unit square as a Pol model in the temporary folder and checks that AppMain,
 * given that path as its only argument, brings up a window of its own class.
 */
package agc.prepost.mesh;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import std.basic.Vector3;
import std.geo.Pol;

/** The mesh GUI comes up with a model file given on its command line. */
public class AppMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensWithModel() throws Exception {
        Pol p = new Pol();
        // nnd and nelm are set by hand to match the arrays: four nodes and one element.
        p.nd = new Vector3[] {new Vector3(0, 0, 0), new Vector3(1, 0, 0), new Vector3(1, 1, 0), new Vector3(0, 1, 0)};
        p.nnd = 4;
        p.elm = new int[][] {{0, 1, 2, 3}};
        p.nelm = 1;
        String f = new File(tmp.getRoot(), "sq.pol").getPath();
        p.save(f);
        assertTrue(UdsTestFiles.opensWindow(AppMain.class, () -> AppMain.main(new String[] {f})));
    }
}
