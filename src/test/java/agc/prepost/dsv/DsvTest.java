/*
 * Checks the solid slicer on the shared 2x2x2 hexa grid, with an all-edge file built by
 * SolidToAllEdg and node values that make interpolation easy to verify. One test calls dsv.Main
 * in-process with explicit paths. The other runs tools.Slice in the temporary folder, where it
 * reads a uds subfolder with fixed file names.
 */
package agc.prepost.dsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import agc.prepost.tools.Slice;

import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mus;
import std.geo.SolidToAllEdg;
import std.geo.Tpv;

/** The DSV solid slicer, from dsv.Main and from tools.Slice, on a 2x2x2 hexa grid made here. */
public class DsvTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    /** Grid mesh, its all-edge file and node values t = 20 + node number. */
    void model(String mesh, String edg, String ary) throws IOException {
        Mh3 m = UdsTestFiles.hexGrid();
        m.save(path(mesh));
        new SolidToAllEdg(m).apply().save(path(edg));
        Ary v = new Ary();
        v.nnd = 27;
        v.vn.velo = new Vector3[27];
        v.vn.tpv = new Tpv[27];
        for (int i = 0; i < 27; i++) {
            v.vn.velo[i] = new Vector3(1, 0, 0);
            v.vn.tpv[i] = new Tpv();
            v.vn.tpv[i].t = 20 + i;
        }
        v.save(path(ary));
    }

    @Test
    public void mainSlicesAlongZ() throws IOException {
        model("g.mh3", "g.edg", "v.ary");
        // The range 0.5/1.5 with 2 gives three planes, z = 0.5, 1.0 and 1.5, written as s-000 to
        // s-002.
        Main.main(new String[] {"-sliceZ", "-o", path("s-"), path("g.mh3"), path("g.edg"), path("v.ary"), "-minmax", "0.5/1.5", "2"});
        for (int i = 0; i < 3; i++)
            assertTrue(new File(path("s-00" + i + ".mt2")).exists());
        Mus s = Geogroup.loadMus(path("s-000.mt2"));
        assertEquals(9, s.nnd);
        // At z = 0.5 the cut crosses all four columns of hexas, giving a 3x3 grid of 9 nodes and 8
        // triangles.
        assertEquals(8, s.nelm);
        for (int i = 0; i < s.nnd; i++) {
            assertEquals(0.5f, s.nd[i].z, 1e-6f);
            // halfway between node (x,y,0) and (x,y,1), whose t differ by 9
            int n = Math.round(s.nd[i].y) * 3 + Math.round(s.nd[i].x);
            assertEquals(20 + n + 4.5f, s.vn.tpv[i].t, 1e-4f);
        }
    }

    @Test
    public void sliceRunsTheSlicerOnUdsFolder() throws Exception {
        new File(path("uds")).mkdir();
        model("uds/mesh.mh3", "uds/mesh.all.edg", "uds/value.ary");
        // Three intervals on x give four planes, so 003 is the last one, at x = 1.5.
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), Slice.class, "-nslice", "3", "X", "0.5/1.5"));
        Mus s = Geogroup.loadMus(path("x/003.mt2"));
        assertEquals(1.5f, s.nd[0].x, 1e-6f);
    }
}
