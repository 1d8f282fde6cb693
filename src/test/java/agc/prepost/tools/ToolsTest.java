/*
 * Runs each mesh tool of the package from its main method on small meshes built in a temporary
 * folder. It then loads what the tool writes and checks counts, coordinates, element node lists
 * and per-node or per-element values. Inputs are made with nodes(), written by save(), or taken
 * from square(), cube() and badPol(). Tools started through runMain must return 0.
 */
package agc.prepost.tools;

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

import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pnd;
import std.geo.Pol;

/** The mesh tools of agc.prepost.tools, each run from its main on files made here. */
public class ToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    String write(String name, String text) throws IOException {
        return UdsTestFiles.write(tmp.getRoot(), name, text);
    }

    String read(String name) throws IOException {
        return UdsTestFiles.read(tmp.getRoot(), name);
    }

    int runMain(Class<?> c, String... args) throws Exception {
        return UdsTestFiles.runMain(tmp.getRoot(), c, args);
    }

    /**
     * Fills nnd and nelm from the array lengths, so callers set only nd and elm, then saves the
     * mesh and returns the full path.
     */
    String save(Mus m, String name) throws IOException {
        m.nnd = m.nd.length;
        m.nelm = m.elm.length;
        m.save(path(name));
        return path(name);
    }

    /**
     * Two triangles over the unit square, plus a third, {0, 1, 4}, whose node 4 at 2,0,0 lies on
     * the line through nodes 0 and 1, so its area is zero.
     */
    String square(String name) throws IOException {
        Mt2 m = new Mt2();
        m.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 2, 0, 0);
        m.elm = new int[][] {{0, 1, 2}, {0, 2, 3}, {0, 1, 4}};
        return save(m, name);
    }

    /**
     * One unit-cube hexahedron: bottom nodes 0-3 go counterclockwise at z = 0, and top nodes 4-7
     * lie above them at z = 1.
     */
    String cube(String name) throws IOException {
        Mh3 m = new Mh3();
        m.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1);
        m.elm = new int[][] {{0, 1, 2, 3, 4, 5, 6, 7}};
        return save(m, name);
    }

    /** 2x2 quads; the last is wound the other way and the first is given twice. */
    String badPol(String name, boolean twice) throws IOException {
        // Nine nodes on a 3x3 grid. Elements 0-2 run +x then +y, element 3, {4, 7, 8, 5}, runs the
        // other way, and element 4 repeats element 0 unless twice is false.
        Pol p = new Pol();
        p.nd = nodes(0, 0, 0, 1, 0, 0, 2, 0, 0, 0, 1, 0, 1, 1, 0, 2, 1, 0, 0, 2, 0, 1, 2, 0, 2, 2, 0);
        p.elm = new int[][] {{0, 1, 4, 3}, {1, 2, 5, 4}, {3, 4, 7, 6}, {4, 7, 8, 5}, {0, 1, 4, 3}};
        if (!twice)
            p.elm = Arrays.copyOf(p.elm, 4);
        return save(p, name);
    }

    @Test
    public void mustoolSubsetKeepsSelectedElements() throws IOException {
        // The selection 1-2 keeps elements 1 and 2, and their original numbers are expected in
        // ve.idx.
        Mustool.main(new String[] {"-o", path("s.mt2"), "-selection", "1-2", "subset", square("sq.mt2")});
        Mus mus = Geogroup.loadMus(path("s.mt2"));
        assertEquals(2, mus.nelm);
        assertArrayEquals(new int[] {1, 2}, mus.ve.idx);
    }

    @Test
    public void mq2toolMakesTriangles() throws IOException {
        Mq2 q = new Mq2();
        q.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
        // The quad repeats node 2, so it has only three distinct corners and should become the
        // triangle {0, 1, 2}.
        q.elm = new int[][] {{0, 1, 2, 2}};
        Mq2tool.main(new String[] {"-o", path("t.mt2"), "mq2tomt2", save(q, "q.mq2")});
        Mus mus = Geogroup.loadMus(path("t.mt2"));
        assertTrue(mus instanceof Mt2);
        assertArrayEquals(new int[] {0, 1, 2}, mus.elm[0]);
    }

    @Test
    public void musXchgToolConversions() throws IOException {
        Pol p = new Pol();
        p.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
        p.elm = new int[][] {{0, 1, 2, 3}};
        MusXchgTool.main(new String[] {"-f", "pol", "-t", "mt2", "-meshsize", "0.5", "-o", path("m.mt2"), save(p, "sq.pol")});
        Mus mt = Geogroup.loadMus(path("m.mt2"));
        assertTrue(mt instanceof Mt2);
        // However many triangles mesh size 0.5 produces, half the absolute cross product summed
        // over them must equal the square's area of 1.
        float area = 0;
        for (int i = 0; i < mt.nelm; i++) {
            Vector3 a = mt.nd[mt.elm[i][0]], b = mt.nd[mt.elm[i][1]], c = mt.nd[mt.elm[i][2]];
            area += Math.abs((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)) / 2;
        }
        assertEquals(1f, area, 1e-3f);

        MusXchgTool.main(new String[] {"-f", "surf", "-t", "edg", "-o", path("o.edg"), path("sq.pol")});
        assertEquals(4, new Edg(new File(path("o.edg"))).nelm);

        MusXchgTool.main(new String[] {"-f", "mus", "-t", "pnd", "-centroid", "-o", path("c.pnd"), square("sq.mt2")});
        Pnd c = Geogroup.loadPnd(path("c.pnd"));
        assertEquals(3, c.nnd);
        // There is one point per element of square(). Element 0 has corner y values 0, 0 and 1, so
        // its centroid's y is 1/3.
        assertEquals(1f / 3, c.nd[0].y, 1e-3f);
    }

    @Test
    public void polFixerRemovesDoublesAndTurnsElements() throws Exception {
        assertEquals(0, runMain(PolFixer.class, badPol("bad.pol", true)));
        // The result is written next to the input, with .fixed inserted before the extension.
        Pol p = new Pol(path("bad.fixed.pol"));
        assertEquals(4, p.nelm);
        // Five elements become four once the repeated copy of element 0 is dropped. Element 3's
        // order {4, 7, 8, 5} is reversed to {5, 8, 7, 4}, which matches the winding of the others.
        assertArrayEquals(new int[] {5, 8, 7, 4}, p.elm[3]);
    }

    @Test
    public void polReverseFixerTurnsElements() throws Exception {
        assertEquals(0, runMain(PolReverseFixer.class, badPol("bad.pol", false)));
        Pol p = new Pol(path("bad.fixed.pol"));
        assertEquals(4, p.nelm);
        assertArrayEquals(new int[] {5, 8, 7, 4}, p.elm[3]);
    }

    @Test
    public void surfFixerDropsFlatElement() throws Exception {
        // The zero-area triangle {0, 1, 4} is dropped, and node 4, which no element uses any more,
        // goes with it.
        assertEquals(0, runMain(SurfFixer.class, "-o", path("f.mt2"), square("sq.mt2")));
        Mus mus = Geogroup.loadMus(path("f.mt2"));
        assertEquals(2, mus.nelm);
        assertEquals(4, mus.nnd);
    }

    @Test
    public void polMergerJoinsFiles() throws Exception {
        Pol p = new Pol();
        p.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
        p.elm = new int[][] {{0, 1, 2, 3}};
        save(p, "a.pol");
        assertEquals(0, runMain(PolMerger.class, "-o", path("m.pol"), path("a.pol"), badPol("b.pol", true)));
        Pol m = new Pol(path("m.pol"));
        // The merge joins nothing: 1 + 5 = 6 elements and 4 + 9 = 13 nodes, even though a.pol's
        // nodes coincide with four of b.pol's and b.pol holds one element twice.
        assertEquals(6, m.nelm);
        assertEquals(13, m.nnd);
    }

    @Test
    public void setVeSegAndFromVeSeg() throws IOException {
        SetVeSeg.main(new String[] {"-o", path("s.mt2"), square("sq.mt2"), "7"});
        assertArrayEquals(new int[] {7, 7, 7}, Geogroup.loadMus(path("s.mt2")).ve.seg);
        FromVeSeg.main(new String[] {"-o", path("s.lay"), path("s.mt2")});
        // A count line comes first, then one line per element holding its one-based number and its
        // seg value.
        assertEquals("3\n1 7\n2 7\n3 7\n", read("s.lay"));
    }

    @Test
    public void multiPointGeneratorMakesGrid() throws IOException {
        // The first point is the origin, and the next two give the grid's two directions. 3x2
        // makes 3 * 2 = 6 points, all at y = 0, because both directions lie in the xz plane.
        MultiPointGenerator.main(new String[] {"-o", path("g.pnd"), "0,0,0", "2,0,0", "0,0,2", "3x2"});
        Pnd p = Geogroup.loadPnd(path("g.pnd"));
        assertEquals(6, p.nnd);
        for (int i = 0; i < p.nnd; i++)
            assertEquals(0f, p.nd[i].y, 0f);
    }

    @Test
    public void fileConvertToolMarcAndStarCd() throws IOException {
        FileConvertTool.main(new String[] {"-f", "UDS", "-t", "GSMAC-MESH", "-o", path("h.marc"), cube("h.mh3")});
        assertTrue(read("h.marc").startsWith("CONNECTIVITY\n       1\n       1       7       1       2"));
        // Reading the converted text back must give the same node order, with node 6 still at z =
        // 1.
        FileConvertTool.main(new String[] {"-f", "GSMAC-MESH", "-t", "UDS", "-o", path("m.mh3"), path("h.marc")});
        Mus m = Geogroup.loadMus(path("m.mh3"));
        assertTrue(m instanceof Mh3);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, m.elm[0]);
        assertEquals(1f, m.nd[6].z, 0f);

        // STAR-CD uses two files, passed as two paths joined by a comma, both when writing and
        // when reading back.
        FileConvertTool.main(new String[] {"-f", "UDS", "-t", "STAR-CD", "-o", path("v") + "," + path("c"), path("h.mh3")});
        FileConvertTool.main(new String[] {"-f", "STAR-CD", "-t", "UDS", "-o", path("s.mh3"), path("v") + "," + path("c")});
        Mus s = Geogroup.loadMus(path("s.mh3"));
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, s.elm[0]);
        assertEquals(1f, s.nd[5].x, 0f);
    }

    @Test
    public void fileConvertToolReadsNastran() throws IOException {
        // These are fixed-width GRID and CTRIA3 cards; the triangle's one-based nodes 1 2 3 are
        // expected back as 0 1 2.
        String in = write("t.nas",
            "GRID           1        0.0     0.0     0.0\n"
            + "GRID           2        1.0     0.0     0.0\n"
            + "GRID           3        1.0     1.0     0.5\n"
            + "CTRIA3         1       5       1       2       3\n");
        FileConvertTool.main(new String[] {"-f", "NASTRAN", "-t", "UDS", "-o", path("n.mt2"), in});
        Mus m = Geogroup.loadMus(path("n.mt2"));
        assertArrayEquals(new int[] {0, 1, 2}, m.elm[0]);
        assertEquals(0.5f, m.nd[2].z, 0f);
    }

    @Test
    public void contourDividerSplitsByValueBands() throws IOException {
        Mt2 m = new Mt2();
        m.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
        m.elm = new int[][] {{0, 1, 2}, {0, 2, 3}};
        // Node values 0.5 to 3.5 cross the band edges 1, 2 and 3 set by -minmax 0/4 and -delta 1,
        // so both triangles must be cut.
        m.vn.v = new float[] {0.5f, 1.5f, 2.5f, 3.5f};
        save(m, "v.mt2");
        ContourDividerMain.main(new String[] {"-minmax", "0/4", "-delta", "1", "-o", path("c.mt2"), path("v.mt2")});
        // The output name is the -o path with .c.mt2 appended.
        Mus c = Geogroup.loadMus(path("c.mt2.c.mt2"));
        assertTrue(c.nelm > 2);
        float area = 0;
        for (int i = 0; i < c.nelm; i++) {
            Vector3 a = c.nd[c.elm[i][0]], b = c.nd[c.elm[i][1]], d = c.nd[c.elm[i][2]];
            area += Math.abs((b.x - a.x) * (d.y - a.y) - (b.y - a.y) * (d.x - a.x)) / 2;
            assertTrue(c.ve.v[i] >= 1 && c.ve.v[i] <= 4);
        }
        // However the triangles are cut, their areas must still sum to the unit square's 1.
        assertEquals(1f, area, 1e-4f);
    }

    @Test
    public void musSelectTakesElementRange() throws IOException {
        MusSelect.main(new String[] {"-o", path("s.mt2"), square("sq.mt2"), "1-2"});
        Mus m = Geogroup.loadMus(path("s.mt2"));
        assertArrayEquals(new int[] {1, 2}, m.ve.idx);
        // The second kept element is original element 2, and its node numbers stay {0, 1, 4}.
        assertArrayEquals(new int[] {0, 1, 4}, m.elm[1]);
    }

    @Test
    public void linedata2EdgMakesSegments() throws IOException {
        // The first line is a header. Each following line holds a number and a segment's two end
        // points, so the second segment ends at y = 1.
        String in = write("l.txt", "header\n1 0 0 0 1 0 0\n2 1 0 0 1 1 0\n");
        Linedata2Edg.main(new String[] {in, "-o", path("l.edg")});
        Edg e = new Edg(new File(path("l.edg")));
        assertEquals(2, e.nelm);
        assertEquals(1f, e.nd[e.elm[1][1]].y, 0f);
    }

    @Test
    public void valuestool() throws Exception {
        std.geo.Ary a = new std.geo.Ary();
        a.nnd = 2;
        a.vn.v = new float[] {3, 4};
        a.save(path("v.ary"));
        Valuestool.main(new String[] {"-o", path("v6.ary"), "vtov6", path("v.ary")});
        std.geo.Ary v6 = Geogroup.loadAry(path("v6.ary"));
        // Converting node values 3 and 4 puts 4 into node 1's temperature and leaves its velocity
        // at zero.
        assertEquals(4f, v6.vn.tpv[1].t, 0f);
        assertEquals(0f, v6.vn.velo[1].x, 0f);

        final String file = path("v6.ary");
        // cfdstats prints to standard output, which is captured and searched for the minimum,
        // maximum and mean of 3 and 4.
        String out = UdsTestFiles.stdout(() -> Valuestool.main(new String[] {"cfdstats", file}));
        assertTrue(out, out.contains("Temp min = 3.0 max = 4.0 avr = 3.5"));
    }

    @Test
    public void genPAVWritesAnimationSet() throws Exception {
        Mq2 q = new Mq2();
        q.nd = nodes(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
        q.elm = new int[][] {{0, 1, 2, 3}};
        save(q, "surf.mq2");
        // Names here are relative, so the view, animation and cast files land in the temporary
        // folder. The view centre is that of the unit square, and the single cast lists the model.
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), GenPAV.class, "test1", "-model", "surf.mq2"));
        assertTrue(read("pav0.view").startsWith("Center:\t0.5 0.5 0.0\n"));
        assertTrue(read("test1.anim").startsWith("0\ttest1/0\tpav0\tpav0\n"));
        assertEquals("surf.mq2\n", read("test1/0.cast"));
    }

    @Test
    public void mkdataBuildsUdsFolderFromMarcAndGsmac() throws Exception {
        FileConvertTool.main(new String[] {"-f", "UDS", "-t", "GSMAC-MESH", "-o", path("solid.marc"), cube("h.mh3")});
        java.io.DataOutputStream out = new java.io.DataOutputStream(new java.io.FileOutputStream(path("gsmac.out")));
        // Four header ints come first, then eight records. Each record is framed by the int 28,
        // which equals the 4-byte number plus the six 4-byte floats it holds.
        out.writeInt(8);
        out.writeInt(8);
        out.writeInt(1);
        out.writeInt(8);
        for (int i = 0; i < 8; i++) {
            out.writeInt(28);
            out.writeInt(i + 1);
            for (float f : new float[] {0.1f, 0, 0, 0.01f, 0.02f, 0.2f + 0.01f * i})
                out.writeFloat(f);
            out.writeInt(28);
        }
        out.close();
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), Mkdata.class, "-term", "solid.marc", "gsmac.out"));
        Mus mesh = Geogroup.loadMus(path("uds/mesh.mh3"));
        assertTrue(mesh instanceof Mh3);
        assertEquals(8, mesh.nnd);
        std.geo.Ary v = Geogroup.loadAry(path("uds/value.ary"));
        // The last float of record i = 7 is 0.2 + 0.01 * 7 = 0.27, and 27 is expected, a factor of
        // 100.
        assertEquals(27f, v.vn.tpv[7].t, 1e-4f);
        // A hexahedron has 12 edges.
        assertEquals(12, new Edg(new File(path("uds/mesh.all.edg"))).nelm);
    }

    @Test
    public void cgToolMarksPatches() throws IOException {
        CGTool.main(new String[] {"-o", path("t.mt2"), "-transparency", "0.5", "Transparent", square("sq.mt2")});
        // Transparency 0.5 is expected to show up as flag 127 on each of the three elements.
        assertArrayEquals(new int[] {127, 127, 127}, Geogroup.loadMus(path("t.mt2")).ve.flag);
        CGTool.main(new String[] {"-o", path("l.mt2"), "-light", "0.5,0.25,1", "Light", path("sq.mt2")});
        Mus l = Geogroup.loadMus(path("l.mt2"));
        // The light's second component, 0.25, is expected as the green of node 4's colour.
        assertEquals(0.25f, l.vn.vcol[4].g, 1e-6f);
    }

    @Test
    public void attachNodesTakesCoordinatesOfOtherGroup() throws IOException {
        Mus moved = Geogroup.loadMus(square("sq.mt2"));
        for (int i = 0; i < moved.nnd; i++)
            moved.nd[i] = new Vector3(moved.nd[i].x, moved.nd[i].y, 3);
        moved.vn.v = new float[] {1, 2, 3, 4, 5};
        moved.save(path("moved.mt2"));
        AttachNodes.main(new String[] {"-o", path("a.mt2"), path("sq.mt2"), path("moved.mt2")});
        Mus a = Geogroup.loadMus(path("a.mt2"));
        // Coordinates come from the second group (z = 3), but its node values are not carried
        // over, and the first group's elements remain.
        assertEquals(3f, a.nd[4].z, 0f);
        assertEquals(null, a.vn.v);
        assertArrayEquals(new int[] {0, 1, 4}, a.elm[2]);
    }

    @Test
    public void ndelmtoolTakesTemperatureAsValue() throws IOException {
        Mt2 m = (Mt2) Geogroup.loadMus(square("sq.mt2"));
        m.ve.tpv = new std.geo.Tpv[3];
        for (int i = 0; i < 3; i++) {
            m.ve.tpv[i] = new std.geo.Tpv();
            m.ve.tpv[i].t = 20 + i;
        }
        m.save(path("t.mt2"));
        Ndelmtool.main(new String[] {"-o", path("v.mt2"), "etpvt2v", path("t.mt2")});
        // The element temperatures 20, 21 and 22 are expected as the element values, in the same
        // order.
        assertArrayEquals(new float[] {20, 21, 22}, Geogroup.loadMus(path("v.mt2")).ve.v, 0f);
    }

    @Test
    public void argprocToolSplitsOptionsAndArguments() throws Exception {
        // The spec -x:1 gives -x one value, so getargs prints the plain arguments a b and
        // getoptions prints -x 5. Output is read before each waitFor.
        Process p = UdsTestFiles.java(ArgprocTool.class, "getargs", "-OptionSpec", "-x:1", "-x", "5", "a", "b").start();
        assertEquals("a b", new String(p.getInputStream().readAllBytes()).trim());
        p.waitFor();
        p = UdsTestFiles.java(ArgprocTool.class, "getoptions", "-OptionSpec", "-x:1", "-x", "5", "a", "b").start();
        assertEquals("-x 5", new String(p.getInputStream().readAllBytes()).trim());
        p.waitFor();
    }

    @Test
    public void spttoolExpandsSlowPathsOnly() throws IOException {
        std.geo.Spt s = new std.geo.Spt();
        s.nnd = 5;
        s.nd = nodes(0, 0, 0, 0.01f, 0, 0, 0.02f, 0, 0, 0, 0, 0, 5, 0, 0);
        s.vn.v = new float[] {1, 2, 3, 4, 5};
        s.nelm = 2;
        // Here elm holds path lengths: path 0 uses nodes 0-2, spaced 0.01 apart, and path 1 uses
        // nodes 3-4, spaced 5 apart.
        s.elm = new int[] {3, 2};
        s.save(path("p.spt"));
        Spttool.main(new String[] {"-o", path("e.spt"), "expand", path("p.spt")});
        std.geo.Spt e = new std.geo.Spt(path("e.spt"));
        // Only path 0 grows, by 15 to 18 nodes, continuing its 0.01 step, so node 17 sits at 0.17
        // and keeps the last value, 3. Path 1 then starts at node 18, and its second node, 19,
        // keeps x = 5.
        assertArrayEquals(new int[] {3 + 15, 2}, e.elm);
        assertEquals(0.17f, e.nd[17].x, 1e-4f);
        assertEquals(3f, e.vn.v[17], 0f);
        assertEquals(5f, e.nd[19].x, 0f);
    }

    @Test
    public void mq2SelectorOnEdgMarksElementsAlongTheOutline() throws IOException {
        Mq2 m = new Mq2();
        m.nd = nodes(0, 0, 0, 1, 0, 0, 2, 0, 0, 3, 0, 0, 0, 1, 0, 1, 1, 0, 2, 1, 0, 3, 1, 0);
        m.elm = new int[][] {{0, 1, 5, 4}, {1, 2, 6, 5}, {2, 3, 7, 6}};
        m.ve.seg = new int[] {1, 1, 1};
        String mq2 = save(m, "m.mq2");
        Edg e = new Edg();
        e.nd = nodes(3, -1, 0, 3, 2, 0);
        e.elm = new int[][] {{0, 1}};
        e.ve.seg = new int[] {7};
        save(e, "o.edg");
        Mq2SelectorOnEdg.main(new String[] {"-o", path("sel.asc"), mq2, path("o.edg"), "7"});
        assertEquals("1\n3\n", read("sel.asc"));
        // Only element 2, the one touching the outline at x = 3, should get seg 7. The mesh itself
        // is rewritten, since it is read back from its own path.
        assertArrayEquals(new int[] {1, 1, 7}, new Mq2(mq2).ve.seg);
    }
}
