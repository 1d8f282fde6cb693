/*
 * Runs MoveNode, GetNeighbors and DeleteFromFace from their main methods on the grid saved by
 * grid(). Each result is loaded with Geogroup and checked for node positions, element counts and
 * the original element numbers kept in ve.idx.
 */
package agc.prepost.meshtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mus;

/** The hexahedral mesh tools, each from its main on a 2x2x2 grid made here. */
public class MeshtoolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    /** 27 nodes at integer points, node 13 (the centre) moved to 1.4,1.3,0.8. */
    String grid() throws IOException {
        Mh3 m = UdsTestFiles.hexGrid();
        m.nd[13] = new Vector3(1.4f, 1.3f, 0.8f);
        m.save(path("g.mh3"));
        return path("g.mh3");
    }

    @Test
    public void moveNodeMovesTheNodeAtThePoint() throws Exception {
        grid();
        // The point picks out the moved centre node. The direction runs from the origin to 0,0,1
        // and the scale is 0.2, so z goes from 0.8 to 0.8 + 0.2 = 1.0 while x stays at 1.4.
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), MoveNode.class, "g.mh3", "1.4,1.3,0.8", "-dir", "0,0,0=0,0,1", "-scale", "0.2", "-o", "m.mh3"));
        Mus m = Geogroup.loadMus(path("m.mh3"));
        assertEquals(1.0f, m.nd[13].z, 1e-6f);
        assertEquals(1.4f, m.nd[13].x, 1e-6f);
    }

    @Test
    public void getNeighborsListsFaceNeighbours() throws IOException {
        GetNeighbors.main(new String[] {grid(), "-o", path("nb"), "0"});
        Mus n = Geogroup.loadMus(path("nb"));
        // A corner cell of a 2x2x2 grid shares a face with exactly three other cells.
        assertEquals(3, n.nelm);
        assertArrayEquals(new int[] {1, 2, 5, 4, 10, 11, 14, 13}, n.elm[0]);
    }

    @Test
    public void deleteFromFaceCutsAColumn() throws Exception {
        grid();
        // The four points are the bottom face of the cell at the origin. With -n 2 the cut removes
        // two cells, 0 and 4, leaving 8 - 2 = 6 cells that keep their old numbers.
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), DeleteFromFace.class, "g.mh3", "0,0,0", "1,0,0", "1,1,0", "0,1,0", "-reverse", "-n", "2", "-o", "d.mh3"));
        Mus d = Geogroup.loadMus(path("d.mh3"));
        assertEquals(6, d.nelm);
        assertArrayEquals(new int[] {1, 2, 3, 5, 6, 7}, d.ve.idx);
    }
}
