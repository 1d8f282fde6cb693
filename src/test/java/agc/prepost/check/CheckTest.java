/*
 * Runs the mesh-checking command-line tools against small meshes written into a per-test temporary
 * folder. Each tool is either called through main in-process or started as a separate JVM through
 * UdsTestFiles.java with that folder as working directory. Every test builds its input first, then
 * runs the tool, then reloads or reads its output, so names passed to a tool must match the files
 * written by grid or path.
 */
package agc.prepost.check;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mt2;
import std.geo.Mus;

/** Mesh checkers and min/max, each from its main on meshes made here. */
public class CheckTest {
    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so files written by
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    /** 2x2x2 hexa grid; with flip the first element is turned inside out. */
    String grid(String name, boolean flip) throws IOException {
        Mh3 m = UdsTestFiles.hexGrid();
        // The first four and last four node numbers trade places, so the element's upper face
        // comes first and the hexa is turned inside out.
        if (flip)
            m.elm[0] = new int[] {9, 10, 13, 12, 0, 1, 4, 3};
        m.save(path(name));
        return path(name);
    }

    @Test
    public void getMinmaxOfNodesAndValues() throws Exception {
        Mt2 m = new Mt2();
        m.nd = new Vector3[] {new Vector3(0, 0, 0), new Vector3(1, 0, 0), new Vector3(1, 1, 0), new Vector3(0, 1, 0)};
        m.nnd = 4;
        m.elm = new int[][] {{0, 1, 2}, {0, 2, 3}};
        m.nelm = 2;
        m.vn.v = new float[] {0.5f, 1.5f, 2.5f, 3.5f};
        m.save(path("v.mt2"));
        final String v = path("v.mt2");
        // Values 0.5 to 3.5 give the expected min/max line; the node maximum (1,1,0) is the
        // largest coordinate on each axis of the unit square.
        String s = UdsTestFiles.stdout(() -> GetMinmax.main(new String[] {"-v", v}));
        assertTrue(s, s.contains("Min/Max value of v is 0.5/3.5\n"));
        assertTrue(s, s.contains("max=1.0 1.0 0.0"));
    }

    @Test
    public void meshCheck1FindsTurnedElement() throws Exception {
        grid("g.mh3", true);
        // Runs in the temporary folder so that the relative name g.mh3 and the output tmp.vol.mh3
        // read back below both resolve there.
        Process p = UdsTestFiles.java(MeshCheck1.class, "g.mh3").directory(tmp.getRoot()).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        assertEquals(log, 0, p.waitFor());
        assertTrue(log, log.contains("Mesh checking complete."));
        Mus vol = Geogroup.loadMus(path("tmp.vol.mh3"));
        // Only the flipped first element should be reported.
        assertEquals(log, 1, vol.nelm);
    }

    @Test
    public void meshCheckerSelectsElements() throws IOException {
        // -elem 1-2 picks the first two elements, which are stored with ve.idx 0 and 1.
        MeshChecker.main(new String[] {"select", "-noview", "-elem", "1-2", "-o", path("s.mh3"), grid("g.mh3", false)});
        Mus s = Geogroup.loadMus(path("s.mh3"));
        assertEquals(2, s.nelm);
        assertArrayEquals(new int[] {0, 1}, s.ve.idx);
    }

    @Test
    public void meshCheckerClientSendsToServer() throws Exception {
        grid("g.mh3", false);
        Process server = UdsTestFiles.java(MeshChecker.class, "view", "-server", "g.mh3").directory(tmp.getRoot())
            .redirectErrorStream(true).start();
        try {
            StringBuilder log = new StringBuilder();
            java.io.InputStream in = server.getInputStream();
            // One 30-second deadline covers both waits below, so a server that never prints its
            // marker ends the test instead of hanging it.
            long end = System.currentTimeMillis() + 30000;
            while (log.indexOf("Remote Command Server started") < 0 && System.currentTimeMillis() < end) {
                // Reading one byte at a time stops as soon as the marker appears and leaves the
                // stream open for the second wait; -1 means the server exited.
                int c = in.read();
                if (c < 0) break;
                log.append((char) c);
            }
            assertTrue(log.toString(), log.indexOf("Remote Command Server started") >= 0);
            Process client = UdsTestFiles.java(MeshChecker.class, "select", "-client", "-elem", "1-2", "g.mh3")
                .directory(tmp.getRoot()).redirectErrorStream(true).start();
            String clog = new String(client.getInputStream().readAllBytes());
            assertEquals(clog, 0, client.waitFor());
            assertTrue(clog, clog.contains("Return=Ok"));
            while (log.indexOf("elements selected for viewing.") < 0 && System.currentTimeMillis() < end) {
                int c = in.read();
                if (c < 0) break;
                log.append((char) c);
            }
            assertTrue(log.toString(), log.indexOf("2 elements selected for viewing.") >= 0);
        } finally {
            // Ends the server even when an assertion fails; waitFor lets the process finish before
            // the folder is deleted.
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void postCheckerTracesParticles() throws Exception {
        grid("g.mh3", false);
        std.geo.Ary v = new std.geo.Ary();
        // One velocity (0,1,0) per node of the 27-node grid, so a particle moves along y at unit
        // speed.
        v.nnd = 27;
        v.vn.velo = new Vector3[27];
        v.vn.tpv = new std.geo.Tpv[27];
        for (int i = 0; i < 27; i++) {
            v.vn.velo[i] = new Vector3(0, 1, 0);
            v.vn.tpv[i] = new std.geo.Tpv();
        }
        v.save(path("v.ary"));
        std.geo.Pnd p = new std.geo.Pnd();
        p.nnd = 1;
        p.nd = new Vector3[] {new Vector3(0.5f, 0.2f, 0.5f)};
        p.save(path("pt.pnd"));
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), PostChecker.class, "part", "-noview", "-val", "v.ary",
            "-nstep", "5", "-delta", "0.1", "-startpt", "pt.pnd", "g.mh3"));
        String[] l = UdsTestFiles.read(tmp.getRoot(), "tracer.out").split("\n");
        assertEquals("5 1", l[0]);
        // l[0] is the header of 5 steps and 1 point and l[1] the start, so l[6] follows 5 steps of
        // 0.1: y = 0.2 + 5 * 0.1 = 0.7.
        assertEquals(0.7f, Float.parseFloat(l[6].split(" ")[1]), 1e-4f);
    }
}
