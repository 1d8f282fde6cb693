/*
 * Exercises the mesh and value conversion commands by calling each main on small UDS files written
 * to a per-test temporary folder. The output is then reloaded through Geogroup or the file
 * classes, and node counts, element connectivity and value arrays are checked. The helpers mt2,
 * edg, pnd, spt and valued build fixed inputs whose geometry the assertions depend on, so changing
 * a coordinate or node order there changes expected numbers in several tests. Tools that need a
 * working directory are run through UdsTestFiles.runMain with the folder as root.
 */
package agc.prepost.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static agc.prepost.UdsTestFiles.nodes;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pnd;
import std.geo.Pol;
import std.geo.Spt;
import std.geo.Tpv;

/** The UDS command tools, each run from its main on files made here. */
public class CommandTest {
    /**
     * Fresh folder per test; each helper writes into it and returns the full path handed to the
     * tools.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    /**
     * Writes text to a file in the temporary folder and returns its path, for tools that read
     * plain text.
     */
    String write(String name, String text) throws IOException {
        return UdsTestFiles.write(tmp.getRoot(), name, text);
    }

    String read(String name) throws IOException {
        return UdsTestFiles.read(tmp.getRoot(), name);
    }

    /** Unit square of two triangles split on 0-2, plus a flat triangle 0-1-4 on the x axis. */
    String mt2(String name, boolean withFlat) throws IOException {
        Mt2 m = new Mt2();
        m.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 2, 0, 0);
        m.nnd = withFlat ? 5 : 4;
        m.elm = withFlat ? new int[][] {{0, 1, 2}, {3, 0, 2}, {0, 1, 4}} : new int[][] {{0, 1, 2}, {3, 0, 2}};
        m.nelm = m.elm.length;
        m.save(path(name));
        return path(name);
    }

    /**
     * Two edges whose inner ends, nodes 1 and 2, sit at the same point (1,0,0), giving node
     * merging and edge chaining one shared position to find.
     */
    String edg(String name) throws IOException {
        Edg e = new Edg();
        e.nd = nodes(0, 0, 0, 1, 0, 0, 1, 0, 0, 1, 1, 0);
        e.nnd = 4;
        e.elm = new int[][] {{0, 1}, {2, 3}};
        e.nelm = 2;
        e.save(path(name));
        return path(name);
    }

    /**
     * Two points one unit apart on x, carrying values 1.5 and 2.5.
     */
    String pnd(String name) throws IOException {
        Pnd p = new Pnd();
        p.nd = nodes(0, 0, 0, 1, 0, 0);
        p.nnd = 2;
        p.vn.v = new float[] {1.5f, 2.5f};
        p.save(path(name));
        return path(name);
    }

    @Test
    public void mt2ToMq2JoinsTrianglePairs() throws IOException {
        // The two triangles share the diagonal 0-2, so they join into one quad with corners in
        // order 0, 1, 2, 3.
        Mt2ToMq2.main(new String[] {"-o", path("sq.mq2"), mt2("sq.mt2", false)});
        Mus mus = Geogroup.loadMus(path("sq.mq2"));
        assertTrue(mus instanceof Mq2);
        assertArrayEquals(new int[] {0, 1, 2, 3}, mus.elm[0]);
    }

    @Test
    public void ndmrgMergesCloseNodes() throws IOException {
        // Nodes 1 and 2 coincide, so four nodes become three and the second edge, once 2-3, is
        // renumbered to 1-2.
        Ndmrg.main(new String[] {"-o", path("m.edg"), edg("l.edg")});
        Edg e = new Edg(new File(path("m.edg")));
        assertEquals(3, e.nnd);
        assertArrayEquals(new int[] {1, 2}, e.elm[1]);
    }

    @Test
    public void edgoptChainsEdges() throws IOException {
        // Both edges remain, and the first is written as 1-0 after chaining.
        Edgopt.main(new String[] {"-o", path("o.edg"), edg("l.edg")});
        Edg e = new Edg(new File(path("o.edg")));
        assertEquals(2, e.nelm);
        assertArrayEquals(new int[] {1, 0}, e.elm[0]);
    }

    @Test
    public void musdeldupKeepsDistinctElements() throws IOException {
        Musdeldup.main(new String[] {"-o", path("d.edg"), edg("l.edg")});
        // The two edges join different node pairs, so neither is removed as a duplicate.
        assertEquals(2, new Edg(new File(path("d.edg"))).nelm);
    }

    @Test
    public void musmrgMergesFilesAndNodes() throws IOException {
        mt2("a.mt2", false);
        mt2("b.mt2", true);
        // a.mt2 has 2 elements and b.mt2 has 3, giving 5; a's four nodes match b's first four, so
        // merging leaves five nodes and b's flat triangle 0-1-4 comes last.
        Musmrg.main(new String[] {"-o", path("m.mt2"), path("a.mt2"), path("b.mt2")});
        Mus mus = Geogroup.loadMus(path("m.mt2"));
        assertEquals(5, mus.nelm);
        assertEquals(5, mus.nnd);
        assertArrayEquals(new int[] {0, 1, 4}, mus.elm[4]);
    }

    @Test
    public void surfdelzeroDropsFlatElements() throws IOException {
        // Only the zero-area triangle 0-1-4 goes; ve.idx keeps the original numbers 0 and 1 of the
        // survivors.
        Surfdelzero.main(new String[] {"-o", path("z.mt2"), mt2("f.mt2", true)});
        Mus mus = Geogroup.loadMus(path("z.mt2"));
        assertEquals(2, mus.nelm);
        assertArrayEquals(new int[] {0, 1}, mus.ve.idx);
    }

    @Test
    public void musselectTakesListedElements() throws IOException {
        // The trailing 1 selects the element at index 1, triangle 3-0-2, and ve.idx records that
        // index.
        Musselect.main(new String[] {"-o", path("s.mt2"), mt2("f.mt2", true), "1"});
        Mus mus = Geogroup.loadMus(path("s.mt2"));
        assertEquals(1, mus.nelm);
        assertArrayEquals(new int[] {3, 0, 2}, mus.elm[0]);
        assertArrayEquals(new int[] {1}, mus.ve.idx);
    }

    @Test
    public void cutMt2ClipsAtThePlane() throws IOException {
        // The area expression keeps the side where x - 0.5 > 0; every node of the clipped
        // triangles must then lie at x >= 0.5, allowing 1e-6 for rounding at the cut.
        CutMt2.main(new String[] {"-o", path("c.mt2"), "-area", "1.0*x+0.0*y+0.0*z-0.5>0", mt2("f.mt2", true)});
        Mus mus = Geogroup.loadMus(path("c.mt2"));
        assertTrue(mus.nelm > 0);
        for (int i = 0; i < mus.nelm; i++)
            for (int j = 0; j < 3; j++)
                assertTrue(mus.nd[mus.elm[i][j]].x >= 0.5f - 1e-6f);
    }

    @Test
    public void mussmthKeepsBoundaryOfSquare() throws IOException {
        String f = mt2("sq.mt2", false);
        // Without -o the tool rewrites its input, so the same path is reloaded; corner node 2 at x
        // = 1 must stay put after one pass.
        Mussmth.main(new String[] {"-times", "1", f});
        Mus mus = Geogroup.loadMus(f);
        assertEquals(2, mus.nelm);
        assertEquals(1f, mus.nd[2].x, 1e-6f);
    }

    @Test
    public void pndToEdgAndFromNd() throws IOException {
        PndToEdg.main(new String[] {"-o", path("p.edg"), pnd("p.pnd")});
        Edg e = new Edg(new File(path("p.edg")));
        assertArrayEquals(new int[] {0, 1}, e.elm[0]);
        // Each line of the text output is the node number followed by x, y and z.
        FromNd.main(new String[] {"-o", path("p.txt"), path("p.pnd")});
        assertEquals("0 0.0 0.0 0.0\n1 1.0 0.0 0.0\n", read("p.txt"));
    }

    @Test
    public void valueCommands() throws IOException {
        // Add, then scale: (1.5 + 1) * 2 = 5 and (2.5 + 1) * 2 = 7.
        CalcuVn.main(new String[] {"-add", "1", "-scale", "2", "-o", path("c.pnd"), pnd("p.pnd")});
        assertArrayEquals(new float[] {5f, 7f}, Geogroup.loadPnd(path("c.pnd")).vn.v, 0f);

        // -v removes the per-node v array entirely, so it reloads as null.
        DeleteVn.main(new String[] {"-v", "-o", path("d.pnd"), path("p.pnd")});
        assertEquals(null, Geogroup.loadPnd(path("d.pnd")).vn.v);

        // The output keeps the values but is written as a plain Ary, not a Pnd.
        VnToAry.main(new String[] {"-o", path("v.ary"), path("p.pnd")});
        Ary ary = Geogroup.loadAry(path("v.ary"));
        assertTrue(!(ary instanceof Pnd));
        assertArrayEquals(new float[] {1.5f, 2.5f}, ary.vn.v, 0f);

        mt2("sq.mt2", false);
        Ary four = new Ary();
        four.nnd = 4;
        four.vn.v = new float[] {1, 2, 3, 4};
        four.save(path("four.ary"));
        // -sub names the file whose four v values are attached, one per node of the four-node
        // square.
        AttachVn.main(new String[] {"-v", "-sub", path("four.ary"), "-o", path("a.mt2"), path("sq.mt2")});
        assertArrayEquals(new float[] {1, 2, 3, 4}, Geogroup.loadMus(path("a.mt2")).vn.v, 0f);

        // Every node gets velocity (1,2,3), so node 3 has y = 2; in SetTpv below, the third number
        // of 4,5,6 lands in field v.
        SetVelo.main(new String[] {"-velo", "1,2,3", "-o", path("v.mt2"), path("sq.mt2")});
        assertEquals(2f, Geogroup.loadMus(path("v.mt2")).vn.velo[3].y, 0f);
        SetTpv.main(new String[] {"-tpv", "4,5,6", "-o", path("t.mt2"), path("sq.mt2")});
        assertEquals(6f, Geogroup.loadMus(path("t.mt2")).vn.tpv[0].v, 0f);

        // One edge per node gives four edges; the first edge's end points differ in y by 0.1.
        VnVelo2Edg.main(new String[] {"-o", path("v.edg"), path("v.mt2")});
        Edg e = new Edg(new File(path("v.edg")));
        assertEquals(4, e.nelm);
        assertEquals(0.1f, e.nd[e.elm[0][1]].y - e.nd[e.elm[0][0]].y, 1e-6f);
    }

    @Test
    public void veToAryTakesElementValues() throws IOException {
        // The flat triangle is removed first, so the element values carry ve.idx 0 and 1, which
        // VeToAry turns into node values.
        Surfdelzero.main(new String[] {"-o", path("z.mt2"), mt2("f.mt2", true)});
        VeToAry.main(new String[] {"-o", path("ve.ary"), path("z.mt2")});
        assertArrayEquals(new int[] {0, 1}, Geogroup.loadAry(path("ve.ary")).vn.idx);
    }

    /**
     * Fifty points along x at x = i with v = i, and an element list of 30, then 20.
     */
    String spt(String name) throws IOException {
        Spt s = new Spt();
        s.nnd = 50;
        s.nd = new Vector3[50];
        s.vn.v = new float[50];
        for (int i = 0; i < 50; i++) {
            s.nd[i] = new Vector3(i, 0, 0);
            s.vn.v[i] = i;
        }
        s.nelm = 2;
        s.elm = new int[] {30, 20};
        s.save(path(name));
        return path(name);
    }

    @Test
    public void sptToEdgAndSptSelect() throws IOException {
        // The result is one edge from 0 to 20.
        SptToEdg.main(new String[] {"-o", path("s.edg"), spt("s.spt")});
        Edg e = new Edg(new File(path("s.edg")));
        assertEquals(1, e.nelm);
        assertArrayEquals(new int[] {0, 20}, e.elm[0]);

        // Selecting with 1:1 leaves the element list {20} and puts the data of point 30 first: its
        // value and x both read 30.
        SptSelect.main(new String[] {"-sel", "1:1", "-o", path("sel.spt"), path("s.spt")});
        Spt s = new Spt(path("sel.spt"));
        assertArrayEquals(new int[] {20}, s.elm);
        assertEquals(30f, s.vn.v[0], 0f);
        assertEquals(30f, s.nd[0].x, 0f);
    }

    @Test
    public void crmt2MeshesPolygons() throws IOException {
        Pol p = new Pol();
        p.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
        p.nnd = 4;
        p.elm = new int[][] {{0, 1, 2, 3}};
        p.nelm = 1;
        p.save(path("sq.pol"));
        // With size 0.5 the lower bound of 8 equals four 0.5 by 0.5 cells of the unit square split
        // into two triangles each.
        Crmt2.main(new String[] {"-sz", "0.5", "-o", path("c.mt2"), path("sq.pol")});
        Mus m = Geogroup.loadMus(path("c.mt2"));
        assertTrue(m instanceof Mt2);
        assertTrue(m.nelm >= 8);
    }

    @Test
    public void genptRectWritesGridPoints() throws IOException {
        // Origin (0,0,0), corners (1,0,0) and (0,1,0) and a 2x2 count give a count line and four
        // points; the second direction varies fastest in the listing.
        GenptRect.main(new String[] {"-o", path("g.asc"), "0,0,0", "1,0,0", "0,1,0", "2x2"});
        assertEquals("4\n0.0 0.0 0.0\n0.0 1.0 0.0\n1.0 0.0 0.0\n1.0 1.0 0.0\n", read("g.asc"));
    }

    @Test
    public void findNodesNearAPoint() throws Exception {
        final String sq = mt2("sq.mt2", false);
        // Node 2 at (1,1,0) lies 0.01 from the query point and is the only node reported.
        assertEquals("Node 2=1.0 1.0 0.0\n", UdsTestFiles.stdout(() -> FindNodes.main(new String[] {sq, "1,1,0.01"})));
    }

    /**
     * Writes n values v = i and temperatures t = 20 + i and returns the Ary; for example n = 2
     * gives v {0,1} and t {20,21}.
     */
    Ary valued(String name, int n) throws IOException {
        Ary a = new Ary();
        a.nnd = n;
        a.vn.v = new float[n];
        a.vn.tpv = new Tpv[n];
        for (int i = 0; i < n; i++) {
            a.vn.v[i] = i;
            a.vn.tpv[i] = new Tpv();
            a.vn.tpv[i].t = 20 + i;
        }
        a.save(path(name));
        return a;
    }

    @Test
    public void attachEvalsSetsElementValues() throws IOException {
        valued("two.ary", 2);
        // Two values for a square of two triangles, so element 1 gets v 1 and t 21.
        AttachEvals.main(new String[] {"-o", path("e.mt2"), mt2("sq.mt2", false), path("two.ary")});
        Mus m = Geogroup.loadMus(path("e.mt2"));
        assertArrayEquals(new float[] {0, 1}, m.ve.v, 0f);
        assertEquals(21f, m.ve.tpv[1].t, 0f);
    }

    @Test
    public void colourTools() throws IOException {
        Ary a = new Ary();
        a.nnd = 2;
        a.vn.col = new int[] {0xff8040, 0x204080};
        a.save(path("col.ary"));
        // Each channel is halved and rounded down: 0xff to 0x7f, 0x80 to 0x40, 0x40 to 0x20.
        ChangeCol.main(new String[] {"-o", path("half.ary"), path("col.ary")});
        assertArrayEquals(new int[] {0x7f4020, 0x102040}, Geogroup.loadAry(path("half.ary")).vn.col);

        // Integer colours become float colours in 0..1 and col is dropped: red 0xff gives 1.0, and
        // the blue of 0x204080 gives 0x80 / 255.
        ColToVcol.main(new String[] {"-o", path("v.ary"), path("col.ary")});
        Ary v = Geogroup.loadAry(path("v.ary"));
        assertEquals(null, v.vn.col);
        assertEquals(1f, v.vn.vcol[0].r, 1e-6f);
        assertEquals(0x80 / 255f, v.vn.vcol[1].b, 1e-6f);

        // The offset is added before scaling: (1.0 + 0.1) * 0.5 = 0.55.
        ChangeVcol.main(new String[] {"-offset", "0.1,0,0", "-scale", "0.5,1,1", "-o", path("v2.ary"), path("v.ary")});
        assertEquals(0.55f, Geogroup.loadAry(path("v2.ary")).vn.vcol[0].r, 1e-6f);
    }

    @Test
    public void valueOperationAttachesAndDetaches() throws IOException {
        valued("two.ary", 2);
        Ary a = new Ary();
        a.nnd = 2;
        a.vn.col = new int[] {1, 2};
        a.save(path("col.ary"));
        // -att copies v and tpv from two.ary onto col.ary's nodes while col stays; -det -l col
        // then removes only col, so tpv from the attach survives.
        ValueOperation.main(new String[] {"-att", path("two.ary"), "-o", path("a.ary"), path("col.ary")});
        Ary att = Geogroup.loadAry(path("a.ary"));
        assertArrayEquals(new int[] {1, 2}, att.vn.col);
        assertArrayEquals(new float[] {0, 1}, att.vn.v, 0f);
        ValueOperation.main(new String[] {"-det", "-l", "col", "-o", path("d.ary"), path("a.ary")});
        Ary det = Geogroup.loadAry(path("d.ary"));
        assertEquals(null, det.vn.col);
        assertEquals(21f, det.vn.tpv[1].t, 0f);
    }

    @Test
    public void timedTextReaders() throws IOException {
        // Two frames of two lines each give four nodes; node 2 is the first of the second frame,
        // and its 7.0 is stored as t.
        ReadTimedPrt.main(new String[] {"-o", path("p.ary"), write("p.txt", "2\n1 5.0\n2 6.0\n2\n1 7.0\n2 8.0\n")});
        Ary p = Geogroup.loadAry(path("p.ary"));
        assertEquals(4, p.nnd);
        assertEquals(7f, p.vn.tpv[2].t, 0f);

        // Each row gives v, then t, then p: row 2 6.0 21 2 yields v 6, t 21 and p 2.
        ReadTimedVTP.main(new String[] {"-o", path("v.ary"), write("v.txt", "2\n1 5.0 20 1\n2 6.0 21 2\n")});
        Ary v = Geogroup.loadAry(path("v.ary"));
        assertEquals(21f, v.vn.tpv[1].t, 0f);
        assertEquals(2f, v.vn.tpv[1].p, 0f);
        assertEquals(6f, v.vn.tpv[1].v, 0f);

        // Each frame goes to its own file, named by the prefix plus a two-digit frame number:
        // ctv00.ary and ctv01.ary.
        ConvertTimedValues.main(new String[] {"-o", path("ctv"), write("c.txt", "2\n1 1.5\n2 2.5\n2\n1 3.5\n2 4.5\n")});
        assertArrayEquals(new float[] {1.5f, 2.5f}, Geogroup.loadAry(path("ctv00.ary")).vn.v, 0f);
        assertArrayEquals(new float[] {3.5f, 4.5f}, Geogroup.loadAry(path("ctv01.ary")).vn.v, 0f);
    }

    @Test
    public void genPavWritesCastViewAndScreen() throws Exception {
        Mt2 m = new Mt2();
        m.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
        m.nnd = 4;
        m.elm = new int[][] {{0, 1, 2}, {0, 2, 3}};
        m.nelm = 2;
        m.save(path("surf.mt2"));
        // Runs with the temporary folder as working directory, where the test2 files are written;
        // the view centre is the middle of the unit square's bounding box.
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), GenPav.class, "test2", "1", "1", "-model", "surf.mt2"));
        assertTrue(read("test2.0.view").startsWith("Center:\t0.5 0.5 0.0\n"));
        assertTrue(new File(path("test2.0.screen")).exists());
        assertTrue(new File(path("test2.0.cast")).exists());
        assertTrue(new File(path("test2.anim")).exists());
    }

    @Test
    public void bugfixClibUdsRewritesThroughBackup() throws IOException {
        String f = mt2("sq.mt2", false);
        byte[] before = java.nio.file.Files.readAllBytes(new File(f).toPath());
        // Input and output are the same path, so the original bytes must survive in f.bak while
        // the mesh itself reloads unchanged.
        Bugfix_clibUDS_97_6.main(new String[] {"-o", f, f});
        assertArrayEquals(before, java.nio.file.Files.readAllBytes(new File(f + ".bak").toPath()));
        Mus m = Geogroup.loadMus(f);
        assertArrayEquals(new int[] {3, 0, 2}, m.elm[1]);
        assertEquals(1f, m.nd[2].y, 0f);
    }

    @Test
    public void repairTemperatureCapsHotFacesOfGivenLayers() throws IOException {
        Ary a = new Ary();
        a.nnd = 8;
        a.vn.tpv = new Tpv[8];
        // Node temperatures; c.cnt pairs four numbers with a layer, and the trailing argument
        // names layer 1.
        float[] t = {20, 20, 32, 50, 10, 10, 10, 10};
        for (int i = 0; i < 8; i++) {
            a.vn.tpv[i] = new Tpv();
            a.vn.tpv[i].t = t[i];
        }
        a.save(path("t.ary"));
        String cnt = write("c.cnt", "1 1\n2 1\n3 1\n4 2\n");
        RepairTemperature.main(new String[] {"-o", path("r.ary"), path("t.ary"), cnt, "1"});
        Ary r = Geogroup.loadAry(path("r.ary"));
        // Node 2 drops from 32 to 27, while nodes 0, 3 and 6 keep 20, 50 and 10.
        assertEquals(27f, r.vn.tpv[2].t, 1e-5f);
        assertEquals(20f, r.vn.tpv[0].t, 0f);
        assertEquals(50f, r.vn.tpv[3].t, 0f);
        assertEquals(10f, r.vn.tpv[6].t, 0f);
    }

    @Test
    public void repairBadDataScalesGivenElementsInEveryFrame() throws IOException {
        Ary a = new Ary();
        a.nnd = 4;
        a.vn.tpv = new Tpv[4];
        for (int i = 0; i < 4; i++) {
            a.vn.tpv[i] = new Tpv();
            a.vn.tpv[i].p = 10;
            a.vn.tpv[i].t = 100;
        }
        a.save(path("pt.ary"));
        // Only element 1, triangle 3-0-2, is named; nodes 1 and 3 change to p 6 and t 90, while
        // node 0 keeps p 10 and node 2 keeps t 100.
        RepairBadData.main(new String[] {"-o", path("r.ary"), "2", path("pt.ary"), mt2("sq.mt2", false), "1"});
        Ary r = Geogroup.loadAry(path("r.ary"));
        assertEquals(10f, r.vn.tpv[0].p, 0f);
        assertEquals(6f, r.vn.tpv[1].p, 1e-5f);
        assertEquals(90f, r.vn.tpv[1].t, 1e-4f);
        assertEquals(100f, r.vn.tpv[2].t, 0f);
        assertEquals(6f, r.vn.tpv[3].p, 1e-5f);
    }
}
