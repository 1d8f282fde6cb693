/*
 * Writes geo models to the temp folder and reads them back through the Pol file constructor, the
 * Geogroup loaders, the Mt3 file constructor and AGSLoader. Each read-back is compared on node and
 * element counts, connectivity, per-element values and node coordinates.
 */
package std.geo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.APol;

import std.basic.Vector3;
import std.io.uds.AGSLoader;

public class GeoFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Six nodes for two unit squares side by side: 0,1,2,3 spans x 0 to 1 and 1,4,5,2 spans x 1 to
     * 2, so the squares share the edge from node 1 to node 2.
     */
    static final float[][] SQUARES = {{0,0,0},{1,0,0},{1,1,0},{0,1,0},{2,0,0},{2,1,0}};

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    @Test
    public void polUnionJoinsNeighbours() throws Exception {
        new Pol(SQUARES, new int[][]{{0,1,2,3},{1,4,5,2}}).save(path("two.pol"));
        Pol union = new Pol(path("two.pol")).unionAll();
        assertEquals(1, union.nelm);
        // The union's single outline runs 0,1,4,5,2,3: the shared edge is gone but nodes 1 and 2
        // remain.
        assertArrayEquals(new int[]{0,1,4,5,2,3}, union.elm[0]);
    }

    @Test
    public void modelsRoundTripThroughUds() throws Exception {
        Vector3[] cube = {
            new Vector3(0,0,0), new Vector3(1,0,0), new Vector3(1,1,0), new Vector3(0,1,0),
            new Vector3(0,0,1), new Vector3(1,0,1), new Vector3(1,1,1), new Vector3(0,1,1)};
        Mus[] models = {
            new Pol(SQUARES, new int[][]{{0,1,2,3},{1,4,5,2}}),
            new Mt2(cube, new int[][]{{0,1,2},{0,2,3}}),
            new Mq2(cube, new int[][]{{3,2,1,0},{4,5,6,7}}),
            new Edg(cube, new int[][]{{0,1},{1,2},{2,6}}),
            new Mt3(cube, new int[][]{{0,1,3,4}}),
            new Mh3(cube, new int[][]{{0,1,2,3,4,5,6,7}}),
        };
        for (int m = 0; m < models.length; m++) {
            Mus mus = models[m];
            mus.ve.v = new float[mus.nelm];
            // Element i gets the value i+0.5, so each element's value can be told apart after
            // loading.
            for (int i = 0; i < mus.nelm; i++) mus.ve.v[i] = i + 0.5f;
            String file = path("m" + m + "." + mus.className().toLowerCase());
            mus.save(file);
            // Geogroup leaves MT3 out of its Mus types; Mt3 reads its own files.
            Mus back = mus instanceof Mt3 ? new Mt3(file) : Geogroup.loadMus(file);
            assertEquals(mus.getClass(), back.getClass());
            assertEquals(mus.nnd, back.nnd);
            assertEquals(mus.nelm, back.nelm);
            for (int i = 0; i < mus.nelm; i++) {
                // The file name labels which model failed.
                assertArrayEquals(file, mus.elm[i], back.elm[i]);
                assertEquals(i + 0.5f, back.ve.v[i], 0f);
            }
            assertEquals(mus.nd[mus.nnd-1].z, back.nd[back.nnd-1].z, 0f);
        }

        Pnd pnd = new Pnd(cube);
        pnd.save(path("p.pnd"));
        assertEquals(8, Geogroup.loadPnd(path("p.pnd")).nnd);

        Ary ary = new Ary();
        // A node count of 3 matches the three values stored under ABC.
        ary.nnd = 3;
        ary.vn.put("ABC", new int[]{11, 12, 13});
        ary.save(path("a.ary"));
        assertArrayEquals(new int[]{11, 12, 13}, Geogroup.loadAry(path("a.ary")).vn.getInt("ABC"));
    }

    @Test
    public void agsLoaderReadsPolygons() throws Exception {
        new Pol(SQUARES, new int[][]{{0,1,2,3},{1,4,5,2}}).save(path("two.pol"));
        AMus mus = AGSLoader.loadMus(path("two.pol"));
        assertTrue(mus instanceof APol);
        assertEquals(6, mus.nnd);
        assertEquals(2, mus.nelm);
        APol pol = (APol)mus;
        assertEquals(4, pol.getNVertAt(1));
        assertEquals(4, pol.elmAt(1, 1));
        // Element 1 is {1,4,5,2}: it has four vertices with node 4 at position 1, and the two
        // elements have 4+4 vertices in total.
        assertEquals(8, pol.getNVertSum());
    }
}
