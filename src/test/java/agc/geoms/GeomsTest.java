/*
 * Builds small meshes in a temporary folder, runs the geometry tools on them, and reads back the
 * files they write to check node, element and attribute data. Most tools run through runMain in a
 * separate JVM whose working directory is the temp folder. There they take bare file names, and
 * their fixed output names such as divided.pol, holefixed.pol, merged.pol, tmp-vf.mq2, vf.pol and
 * vf.agc land beside the input. The other tools are called in-process with paths from path. The
 * pol helper and CUBE supply most inputs.
 */
package agc.geoms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static agc.prepost.UdsTestFiles.nodes;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import agc.geoms.fixer.SurfEdgeJoiner;
import agc.geoms.fixer.SurfHoleFixer;
import agc.geoms.mesh.MusMergeExecuter;
import agc.geoms.meshgen.MeshGeneratorApp;
import agc.geoms.segment.SurfSuperCell;
import agc.geoms.vf.ViewFactor;

import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;

/** Mesh repair, mesh generation and view factor mains of agc.geoms, on files made here. */
public class GeomsTest {
    /**
     * A fresh folder for each test, removed afterwards, so output names cannot clash between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    /** Runs a main in its own JVM in the temp folder, where these mains write their results. */
    int runMain(Class<?> c, String... args) throws Exception {
        return UdsTestFiles.runMain(tmp.getRoot(), c, args);
    }

    /**
     * Fills a Pol from a flat x,y,z array and element index lists, sets nnd and nelm to the array
     * lengths, saves it under the temp folder and returns that path.
     */
    String pol(String name, float[] xyz, int[][] elm) throws IOException {
        Pol p = new Pol();
        p.nd = nodes(xyz);
        p.nnd = p.nd.length;
        p.elm = elm;
        p.nelm = elm.length;
        p.save(path(name));
        return path(name);
    }

    /**
     * Unit cube corners as x,y,z triples: nodes 0 to 3 run counterclockwise round z=0 from the
     * origin, and nodes 4 to 7 repeat them at z=1.
     */
    static final float[] CUBE = {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1};

    @Test
    public void surfEdgeJoinerTakesFreeNodeIntoEdge() throws Exception {
        // Three quads in the z=0 plane. Node 6 at (1,0.5) is a corner of the second and third
        // quads but lies unused on edge 1-2 of the first.
        pol("t.pol", new float[] {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 2, 0, 0, 2, 1, 0, 1, 0.5f, 0, 2, 0.5f, 0},
            new int[][] {{0, 1, 2, 3}, {1, 4, 7, 6}, {6, 7, 5, 2}});
        assertEquals(0, runMain(SurfEdgeJoiner.class, "t.pol"));
        // The free node goes in between nodes 1 and 2, so the first element becomes the pentagon
        // 0,1,6,2,3.
        assertArrayEquals(new int[] {0, 1, 6, 2, 3}, new Pol(path("divided.pol")).elm[0]);
    }

    @Test
    public void surfHoleFixerClosesOpenBox() throws Exception {
        // Five cube faces with the top 4,5,6,7 left out.
        pol("box.pol", CUBE, new int[][] {{0, 3, 2, 1}, {0, 1, 5, 4}, {1, 2, 6, 5}, {2, 3, 7, 6}, {3, 0, 4, 7}});
        assertEquals(0, runMain(SurfHoleFixer.class, "box.pol"));
        Pol p = new Pol(path("holefixed.pol"));
        assertEquals(6, p.nelm);
        // Sorted because only the node set of the added face is checked, not its winding or
        // starting node.
        int[] top = p.elm[5].clone();
        Arrays.sort(top);
        assertArrayEquals(new int[] {4, 5, 6, 7}, top);
    }

    @Test
    public void musMergeExecuterJoinsDoubledNodes() throws Exception {
        // Two unit quads side by side, where node 4 repeats node 1 at (1,0,0) and node 7 repeats
        // node 2 at (1,1,0).
        pol("dup.pol", new float[] {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 1, 0, 0, 2, 0, 0, 2, 1, 0, 1, 1, 0},
            new int[][] {{0, 1, 2, 3}, {4, 5, 6, 7}});
        assertEquals(0, runMain(MusMergeExecuter.class, "dup.pol"));
        Pol p = new Pol(path("merged.pol"));
        // 8 nodes less 2 doubles leaves 6. Node 4 maps to 1 and 7 maps to 2; old nodes 5 and 6
        // move down to 4 and 5. The second quad 4,5,6,7 therefore reads 1,4,5,2.
        assertEquals(6, p.nnd);
        assertArrayEquals(new int[] {1, 4, 5, 2}, p.elm[1]);
    }

    @Test
    public void meshGeneratorAppMeshesPolygons() throws IOException {
        String in = pol("sq.pol", new float[] {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0}, new int[][] {{0, 1, 2, 3}});
        // Size 0.5 on a unit square. The triangle mesh is only checked for at least 8 elements.
        MeshGeneratorApp.main(new String[] {"-sz", "0.5", "-o", path("sq.mt2"), in});
        Mus t = Geogroup.loadMus(path("sq.mt2"));
        assertTrue(t instanceof Mt2);
        assertTrue(t.nelm >= 8);
        // With -mq2 the output is quads: a 2 by 2 grid of 4 elements on 9 nodes.
        MeshGeneratorApp.main(new String[] {"-mq2", "-sz", "0.5", "-o", path("sq.mq2"), in});
        Mus q = Geogroup.loadMus(path("sq.mq2"));
        assertTrue(q instanceof Mq2);
        assertEquals(4, q.nelm);
        assertEquals(9, q.nnd);
    }

    @Test
    public void viewFactorSeesInsideOfCube() throws Exception {
        // All six faces of the cube, making a closed box.
        pol("cube.pol", CUBE, new int[][] {{1, 2, 3, 0}, {4, 5, 1, 0}, {5, 6, 2, 1}, {6, 7, 3, 2}, {7, 4, 0, 3}, {4, 7, 6, 5}});
        assertEquals(0, runMain(ViewFactor.class, "cube.pol"));
        // Only the per-element idx array of tmp-vf.mq2 is checked: 0 for the first face and 1 for
        // the other five.
        assertArrayEquals(new int[] {0, 1, 1, 1, 1, 1}, Geogroup.loadMus(path("tmp-vf.mq2")).ve.idx);
    }

    @Test
    public void surfSuperCellGroupsByFaceAngle() throws Exception {
        pol("cube.pol", CUBE, new int[][] {{1, 2, 3, 0}, {4, 5, 1, 0}, {5, 6, 2, 1}, {6, 7, 3, 2}, {7, 4, 0, 3}, {4, 7, 6, 5}});
        assertEquals(0, runMain(SurfSuperCell.class, "-o", "sc.pol", "cube.pol"));
        Pol p = new Pol(path("sc.pol"));
        // Sorted so that only the set counts: six distinct segment numbers 0 to 5, one per face,
        // in any order.
        int[] seg = p.ve.seg.clone();
        Arrays.sort(seg);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, seg);
    }

    @Test
    public void viewFactorEngineFromNastranCube() throws Exception {
        float[] c = CUBE;
        int[][] quads = {{1, 2, 3, 0}, {4, 5, 1, 0}, {5, 6, 2, 1}, {6, 7, 3, 2}, {7, 4, 0, 3}, {4, 7, 6, 5}};
        StringBuilder nas = new StringBuilder();
        // GRID cards in fields of 8 characters: card name, 1-based node id, an empty field, then
        // x, y and z left-justified. For example, node 1 is written with id 2 and coordinates 1.0,
        // 0.0, 0.0.
        for (int i = 0; i < 8; i++)
            nas.append(String.format("%-8s%8d%8s%-8s%-8s%s\n", "GRID", i + 1, "", "" + c[i * 3], "" + c[i * 3 + 1], "" + c[i * 3 + 2]));
        int e = 1;
        for (int[] q : quads) {
            // Each quad is split along its q0-q2 diagonal into two CTRIA3 cards with property 1
            // and 1-based nodes. Quad {1,2,3,0} gives triangles 2,3,4 and 2,4,1, so the file holds
            // 12 triangles.
            nas.append(String.format("%-8s%8d%8d%8d%8d%8d\n", "CTRIA3", e++, 1, q[0] + 1, q[1] + 1, q[2] + 1));
            nas.append(String.format("%-8s%8d%8d%8d%8d%8d\n", "CTRIA3", e++, 1, q[0] + 1, q[2] + 1, q[3] + 1));
        }
        java.nio.file.Files.write(new File(path("cube.nas")).toPath(), nas.toString().getBytes());
        // WizardDriver runs the GUI tool on the .nas file it finds in the folder. That run must
        // produce vf.pol, which is then deleted so the next check proves the command-line main
        // wrote it afresh.
        assertEquals(0, runMain(WizardDriver.class));
        assertTrue(new File(path("vf.pol")).delete());
        assertEquals(0, runMain(agc.geoms.vf.Main.class, "cube.nas"));
        assertTrue(new File(path("vf.pol")).exists());
        // The -post run writes vf.agc. DataInputStream reads its two leading big-endian ints: the
        // first must be 4 and the second must equal the element count of vf.pol.
        assertEquals(0, runMain(agc.geoms.vf.Main.class, "-post"));
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(path("vf.agc")));
        assertEquals(4, in.readInt());
        int n = in.readInt();
        in.close();
        assertEquals(Geogroup.loadMus(path("vf.pol")).nelm, n);
    }

    @Test
    public void inconvexElemDividerSplitsLShape() throws IOException {
        // An L-shaped hexagon with its reflex corner at node 3, (1,1).
        String in = pol("L.pol", new float[] {0, 0, 0, 2, 0, 0, 2, 1, 0, 1, 1, 0, 1, 2, 0, 0, 2, 0}, new int[][] {{0, 1, 2, 3, 4, 5}});
        agc.geoms.mesh.InconvexElemDivider.main(new String[] {"-o", path("d.pol"), in});
        Pol p = new Pol(path("d.pol"));
        assertEquals(2, p.nelm);
        // Two elements come out, and the second is the square 0,1,2,3; the first is not checked.
        assertArrayEquals(new int[] {0, 1, 2, 3}, p.elm[1]);
    }

    @Test
    public void surfResamplerMapsValuesOntoPoints() throws IOException {
        // Two triangles on the unit square, with node values 0, 1, 2 and 1.
        Mt2 base = new Mt2();
        base.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
        base.nnd = 4;
        base.elm = new int[][] {{0, 1, 2}, {0, 2, 3}};
        base.nelm = 2;
        base.vn.v = new float[] {0, 1, 2, 1};
        base.save(path("base.mt2"));
        Mt2 pts = new Mt2();
        // The same nodes and triangles lifted 0.01 in z, so resampling should give each point the
        // base value at its node, to within 1e-5.
        pts.nd = nodes(0, 0, 0.01f, 1, 0, 0.01f, 1, 1, 0.01f, 0, 1, 0.01f);
        pts.nnd = 4;
        pts.elm = new int[][] {{0, 1, 2}, {0, 2, 3}};
        pts.nelm = 2;
        pts.save(path("pts.mt2"));
        // The idx and log outputs are written but not checked.
        agc.geoms.mapping.SurfResampler.main(new String[] {"-o", path("out.mt2"), "-idxout", path("idx.ary"),
            "-log", path("r.log"), path("pts.mt2"), path("base.mt2")});
        assertArrayEquals(new float[] {0, 1, 2, 1}, Geogroup.loadMus(path("out.mt2")).vn.v, 1e-5f);
    }

    @Test
    public void segmentDividerWritesBoundaryLayers() throws Exception {
        UdsTestFiles.hexGrid().save(path("g.mh3"));
        // Only three of the written layer files are checked, each by its element idx list.
        assertEquals(0, runMain(agc.geoms.segment.SegmentDivider.class, "-ndiv", "2", "-margin", "0.6,0.6,0.6", "g.mh3"));
        assertArrayEquals(new int[] {0, 2, 4, 6}, Geogroup.loadMus(path("xmin.mh3")).ve.idx);
        assertArrayEquals(new int[] {1, 3, 5, 7}, Geogroup.loadMus(path("xmax.mh3")).ve.idx);
        assertArrayEquals(new int[] {4, 5, 6, 7}, Geogroup.loadMus(path("zmax.mh3")).ve.idx);
    }

    /** Runs agc.geoms.vf.WinMain in its own JVM and presses OK on the two wizard pages, which take the .nas file found in the folder, and on the done page. */
    public static class WizardDriver {
        /**
         * Depth-first search for the first AWT Button whose action command is "OK" in c or any
         * nested container; returns null if there is none.
         */
        static java.awt.Button ok(java.awt.Container c) {
            for (java.awt.Component k : c.getComponents()) {
                if (k instanceof java.awt.Button && "OK".equals(((java.awt.Button) k).getActionCommand()))
                    return (java.awt.Button) k;
                if (k instanceof java.awt.Container && ok((java.awt.Container) k) != null)
                    return ok((java.awt.Container) k);
            }
            return null;
        }

        public static void main(String[] args) throws Exception {
            // WinMain runs on its own thread so this one stays free to poll the windows and press
            // buttons while it runs.
            Thread run = new Thread(() -> {
                try {
                    agc.geoms.vf.WinMain.main(new String[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            run.start();
            // Polls every 200 ms for at most 100 rounds, and stops after three presses: the two
            // wizard pages and the done page.
            for (int pressed = 0, i = 0; pressed < 3 && i < 100; i++) {
                Thread.sleep(200);
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    // Only a NavigationWizard that is showing is searched, so hidden or disposed
                    // pages are skipped.
                    java.awt.Button b = w instanceof agc.gui.base.NavigationWizard && w.isShowing() ? ok(w) : null;
                    if (b != null) {
                        // Calls each listener directly with an OK ActionEvent rather than posting
                        // to the event queue, so the press takes effect at once.
                        for (java.awt.event.ActionListener l : b.getActionListeners())
                            l.actionPerformed(new java.awt.event.ActionEvent(b, java.awt.event.ActionEvent.ACTION_PERFORMED, "OK"));
                        pressed++;
                        // Pauses so the next page can appear before the next search.
                        Thread.sleep(300);
                    }
                }
            }
            run.join(30000);
            // Exits with 0 only if WinMain ended within 30 s, since the calling test asserts exit
            // code 0.
            System.exit(run.isAlive() ? 1 : 0);
        }
    }
}
