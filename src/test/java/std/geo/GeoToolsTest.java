/*
 * Runs mesh tools on small meshes: Checker on a triangle mesh with one degenerate element,
 * Pol.optimize on a straight run of nodes, quad merging after setCnct, surface-to-polygon
 * conversion and a DefaultGeometry3D serialisation round trip.
 */
package std.geo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeoToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    @Test
    public void checkerFlagsZeroAreaElement() throws Exception {
        // The third triangle has collinear nodes.
        Mt2 mt = new Mt2(new float[][]{{0,0,0},{1,0,0},{1,1,0},{0,1,0},{2,0,0}},
            new int[][]{{0,1,2},{0,2,3},{0,1,4}});
        Checker checker = new Checker("Standard");
        // Every output goes into the temp folder; the log, the selection and the bad-volume mesh
        // are read back below.
        checker.logOutput = path("log.txt");
        checker.selectedOutput = path("selected.ary");
        checker.badVolOutput = path("tmp.vol.mt2");
        checker.badFaceOutput = path("tmp.face.mt2");
        checker.restOutput = path("tmp.rest.mt2");
        checker.adjOutput = path("tmp.adj.mt2");
        checker.checkAll(mt);

        // Only element 2, the collinear triangle, is flagged.
        assertArrayEquals(new boolean[]{false, false, true}, checker.selectedVol);
        String log = new String(Files.readAllBytes(new File(path("log.txt")).toPath()));
        assertTrue(log, log.contains("has zero area"));
        String selected = new String(Files.readAllBytes(new File(path("selected.ary")).toPath())).trim();
        // The selection file holds element 2 passed through GeneralGeo.toIndex rather than the raw
        // index.
        assertEquals(String.valueOf(GeneralGeo.toIndex(2)), selected);
        // The bad-volume mesh holds just that one triangle.
        assertEquals(1, Geogroup.loadMus(path("tmp.vol.mt2")).nelm);
    }

    @Test
    public void polOptimizerDropsCollinearNode() {
        Pol a = new Pol(new float[][] {{0,0,0},{1,0,0},{2,0,0},{2,2,0},{0,2,0}},
            new int[][] {{0,1,2,3,4}});
        // Node 1 at (1,0) lies straight between nodes 0 and 2, so with 170 passed it is dropped
        // while the four corners stay.
        a.optimize(170);
        assertArrayEquals(new int[]{0,2,3,4}, a.elm[0]);
    }

    /** As agc.prepost.command.Musmrg on a base that Mussmth saved with its connectivity table. */
    @Test
    public void mergeIntoMeshWithConnectivitySaves() throws Exception {
        Mq2 a = new Mq2(new float[][]{{0,0,0},{1,0,0},{1,1,0},{0,1,0}}, new int[][]{{0,1,2,3}});
        // The connectivity table is built before the merge, as it would be on a base saved with
        // it.
        a.setCnct();
        a.merge(new Mq2(new float[][]{{1,0,0},{2,0,0},{2,1,0},{1,1,0}}, new int[][]{{0,1,2,3}}));
        // The second quad repeats nodes (1,0) and (1,1); fusing nodes closer than 1e-5 leaves
        // 4+4-2 = 6 nodes and 2 elements.
        a.mergeCloseNodes(1e-5f);
        a.save(path("m.mq2"));
        Mus back = Geogroup.loadMus(path("m.mq2"));
        assertEquals(6, back.nnd);
        assertEquals(2, back.nelm);
    }

    @Test
    public void surfToPolMergesOpenSurface() {
        Mq2 mq = new Mq2(new float[][]{{0,0,0},{1,0,0},{1,1,0},{0,1,0},{2,0,0},{2,1,0}},
            new int[][]{{0,1,2,3},{1,4,5,2}});
        Pol pol = Xchg.surfToPol(mq);
        // Two quads sharing an edge become a single outline of 6 nodes.
        assertEquals(1, pol.nelm);
        assertEquals(6, pol.elm[0].length);
    }

    @Test
    public void geometry3DSerializesItsObjects() {
        DefaultGeometry3D geom = new DefaultGeometry3D();
        geom.setName("g");
        Pol pol = new Pol(new float[][]{{0,0,0},{1,0,0},{1,1,0}}, new int[][]{{0,1,2}});
        pol.pathname = "tri.pol";
        geom.setModelObject("tri", new DefaultModelObject(pol));
        byte[] data = geom.toSerializedData();

        DefaultGeometry3D back = new DefaultGeometry3D();
        back.fromSerializedData(data);
        assertEquals("g", back.getName());
        assertArrayEquals(new String[]{"tri"}, back.getObjectNames());
        // The object's name reads back as the Pol's pathname, not as the key tri it was stored
        // under.
        assertEquals("tri.pol", back.getModelObject("tri").getName());
    }
}
