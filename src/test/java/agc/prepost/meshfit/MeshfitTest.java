/*
 * Builds small triangle, polygon and hexahedral meshes in a temporary folder, runs FaceOnFace,
 * SolsurfOnMt2 and FitSolidOnMt2 from their main methods, and reads the results back through
 * Geogroup. The first two tests place a mesh on the two-triangle square from square(), whose
 * element numbers in ve.idx are expected to reappear on what is found to lie on it.
 */
package agc.prepost.meshfit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;

/** Face projection tools: which face of one mesh each face of another lies on. */
public class MeshfitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    /** Unit square of two triangles; lift raises node 3 a little, idx numbers the elements. */
    String square(String name, float lift, int[] idx) throws IOException {
        Mt2 m = new Mt2();
        // Only node 3 takes the lift, so a nonzero lift tilts just the second triangle, {0, 2, 3},
        // off the z = 0 plane.
        m.nd = new Vector3[] {new Vector3(0, 0, 0), new Vector3(1, 0, 0), new Vector3(1, 1, 0), new Vector3(0, 1, lift)};
        m.nnd = 4;
        m.elm = new int[][] {{0, 1, 2}, {0, 2, 3}};
        m.nelm = 2;
        m.ve.idx = idx;
        m.save(path(name));
        return path(name);
    }

    @Test
    public void faceOnFaceFindsFacesUnderneath() throws IOException {
        String base = square("base.mt2", 0, new int[] {7, 8});
        String me = square("me.mt2", 0.05f, null);
        FaceOnFace.main(new String[] {"-outlog", path("f.log"), "-ve", "-o", path("out.mt2"), base, me});
        // The first and second elements of me are expected on the first and second of base; \r is
        // removed so the log compares the same under either line ending.
        assertEquals("0 0\n1 1\n", new String(Files.readAllBytes(new File(path("f.log")).toPath())).replace("\r", ""));
        assertArrayEquals(new int[] {7, 8}, Geogroup.loadMus(path("out.mt2")).ve.idx);
    }

    @Test
    public void solsurfOnMt2TakesElementNumbers() throws Exception {
        Pol p = new Pol();
        // All three points have y below x, so the triangle lies inside base element 0, {0, 1, 2},
        // whose number in ve.idx is 7: the single value expected in the output.
        p.nd = new Vector3[] {new Vector3(0.9f, 0.1f, 0), new Vector3(0.95f, 0.1f, 0), new Vector3(0.95f, 0.2f, 0)};
        p.nnd = 3;
        p.elm = new int[][] {{0, 1, 2}};
        p.nelm = 1;
        p.save(path("s.pol"));
        square("base.mt2", 0, new int[] {7, 8});
        // The names here are relative, and the output is read back from the temporary folder,
        // which runMain is given as its folder.
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), SolsurfOnMt2.class, "-o", "out.pol", "s.pol", "base.mt2"));
        Mus out = Geogroup.loadMus(path("out.pol"));
        assertArrayEquals(new int[] {7}, out.ve.idx);
    }

    @Test
    public void fitSolidOnMt2StretchesSolidOntoSurface() throws Exception {
        UdsTestFiles.hexGrid().save(path("g.mh3"));
        float s = 2.2f;
        Mt2 c = new Mt2();
        // A cube of side 2.2. Each quad face q[i] is split along its first diagonal into two
        // triangles, and both triangles take the face number i as their colour.
        c.nd = UdsTestFiles.nodes(0, 0, 0, s, 0, 0, s, s, 0, 0, s, 0, 0, 0, s, s, 0, s, s, s, s, 0, s, s);
        c.nnd = 8;
        int[][] q = {{0, 3, 2, 1}, {0, 1, 5, 4}, {1, 2, 6, 5}, {2, 3, 7, 6}, {3, 0, 4, 7}, {4, 5, 6, 7}};
        c.nelm = 12;
        c.elm = new int[12][];
        c.ve.col = new int[12];
        for (int i = 0; i < 6; i++) {
            c.elm[2 * i] = new int[] {q[i][0], q[i][1], q[i][2]};
            c.elm[2 * i + 1] = new int[] {q[i][0], q[i][2], q[i][3]};
            c.ve.col[2 * i] = c.ve.col[2 * i + 1] = i;
        }
        c.save(path("c.mt2"));
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), FitSolidOnMt2.class, "-o", "fit.mh3", "g.mh3", "c.mt2"));
        Mus fit = Geogroup.loadMus(path("fit.mh3"));
        // The grid keeps its 27 nodes but is stretched by 2.2 / 2 = 1.1, so the far corner's x
        // becomes 2.2 and the centre node's y goes from 1 to 1.1.
        assertEquals(27, fit.nnd);
        assertEquals(2.2f, fit.nd[26].x, 1e-4f);
        assertEquals(1.1f, fit.nd[13].y, 1e-4f);
        assertEquals(2.2f, fit.nd[18].z, 1e-4f);
    }
}
