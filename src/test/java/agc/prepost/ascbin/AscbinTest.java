/*
 * Each test writes an ascii input into the temporary folder and runs a converter's main. MusToMarc
 * and MusToBin run in a child JVM through UdsTestFiles.runMain, and the others run in this JVM.
 * The output is then loaded back with Geogroup or read as text or binary. mt2() makes the shared
 * input: a unit square split into two triangles with zero-based indices.
 */
package agc.prepost.ascbin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import std.geo.Ary;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pnd;

/** The ascii to UDS converters and back, each run from its main on files made here. */
public class AscbinTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String write(String name, String text) throws IOException {
        return UdsTestFiles.write(tmp.getRoot(), name, text);
    }

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    @Test
    public void toMusBuildsMeshAndFromMusWritesItBack() throws IOException {
        String in = write("sq.txt", "4\n0 0 0\n1 0 0\n1 1 0\n0 1 0\n2\n1 2 3\n1 3 4\n");
        // With -base 1 the input indices are one-based, so "1 3 4" becomes {0, 2, 3}.
        ToMus.main(new String[] {"-type", "mt2", "-base", "1", "-o", path("sq.mt2"), in});
        Mus mus = Geogroup.loadMus(path("sq.mt2"));
        assertTrue(mus instanceof Mt2);
        assertEquals(4, mus.nnd);
        assertArrayEquals(new int[] {0, 2, 3}, mus.elm[1]);
        assertEquals(1f, mus.nd[2].y, 0f);

        FromMus.main(new String[] {"-o", path("back"), path("sq.mt2")});
        // The .asc suffix is added to the -o name. Indices come back zero-based and coordinates as
        // floats with ".0".
        assertEquals("4\n0.0 0.0 0.0\n1.0 0.0 0.0\n1.0 1.0 0.0\n0.0 1.0 0.0\n2\n0 1 2\n0 2 3\n", read("back.asc"));
    }

    @Test
    public void toMusQuadType() throws IOException {
        String in = write("q.txt", "4\n0 0 0\n1 0 0\n1 1 0\n0 1 0\n1\n0 1 2 3\n");
        ToMus.main(new String[] {"-type", "mq2", "-base", "0", "-o", path("q.mq2"), in});
        Mus mus = Geogroup.loadMus(path("q.mq2"));
        assertTrue(mus instanceof Mq2);
        assertArrayEquals(new int[] {0, 1, 2, 3}, mus.elm[0]);
    }

    @Test
    public void toEdgReadsBothLineFormats() throws IOException {
        // Two line formats are read: six numbers separated by spaces, or two comma-separated
        // points. The shared point 1,0,0 is not merged, so there are 4 nodes, and node elm[1][1]
        // is (1,1,0).
        String in = write("l.txt", "0 0 0 1 0 0\n1,0,0 1,1,0\n");
        ToEdg.main(new String[] {"-o", path("l.edg"), in});
        Edg edg = new Edg(new File(path("l.edg")));
        assertEquals(2, edg.nelm);
        assertEquals(4, edg.nnd);
        assertEquals(1f, edg.nd[edg.elm[1][1]].y, 0f);
    }

    @Test
    public void toValuedPndKeepsPointValues() throws IOException {
        String in = write("p.txt", "0 0 0 1.5\n1 0 0 2.5\n");
        // The fourth column of each line becomes the point's value.
        ToValuedPnd.main(new String[] {"-o", path("p.pnd"), in});
        Pnd pnd = Geogroup.loadPnd(path("p.pnd"));
        assertEquals(2, pnd.nnd);
        assertArrayEquals(new float[] {1.5f, 2.5f}, pnd.vn.v, 0f);
    }

    @Test
    public void val2AryReadsIndexedValues() throws IOException {
        // The first column runs 1 to 3 and the second column gives the values in that order.
        String in = write("v.txt", "1 0.5\n2 1.5\n3 2.5\n");
        Val2Ary.main(new String[] {"-o", path("v.ary"), in});
        Ary ary = Geogroup.loadAry(path("v.ary"));
        assertArrayEquals(new float[] {0.5f, 1.5f, 2.5f}, ary.vn.v, 0f);
    }

    @Test
    public void gsmacAscToAryReadsVelocityAndTemperature() throws IOException {
        // The columns are index, three velocity components, then temperature.
        String in = write("g.txt", "1 0.1 0.2 0.3 20\n2 0.4 0.5 0.6 21\n");
        GsmacAscToAry.main(new String[] {"-o", path("g.ary"), in});
        Ary ary = Geogroup.loadAry(path("g.ary"));
        assertEquals(2, ary.nnd);
        assertEquals(0.5f, ary.vn.velo[1].y, 1e-6f);
        assertEquals(21f, ary.vn.tpv[1].t, 0f);
    }

    String mt2() throws IOException {
        String in = write("sq.txt", "4\n0 0 0\n1 0 0\n1 1 0\n0 1 0\n2\n0 1 2\n0 2 3\n");
        ToMus.main(new String[] {"-type", "mt2", "-base", "0", "-o", path("sq.mt2"), in});
        return path("sq.mt2");
    }

    String read(String name) throws IOException {
        return UdsTestFiles.read(tmp.getRoot(), name);
    }

    @Test
    public void musToMarcWritesOneBasedConnectivityAndCoordinates() throws Exception {
        // The expected exit code is 0. Indices are written one-based: element 2 is "2 7 1 3 4",
        // from zero-based {0, 2, 3}. Integers are padded to 8 characters and coordinates to 10
        // characters with 3 decimals, and l[8] holds node 3 at (1,1,0).
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), MusToMarc.class, "-o", path("sq.marc"), mt2()));
        String[] l = read("sq.marc").split("\n");
        assertEquals("CONNECTIVITY", l[0]);
        assertEquals("       2", l[1]);
        assertEquals("       2       7       1       3       4", l[3]);
        assertEquals("COORDINATE", l[4]);
        assertEquals("       3     1.000     1.000     0.000", l[8]);
    }

    @Test
    public void musToBinWritesNodesThenElements() throws Exception {
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), MusToBin.class, "-o", path("sq.bin"), mt2()));
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(path("sq.bin")));
        // Read big-endian: the node count 4, then 4 nodes × 3 floats × 4 bytes = 48 bytes skipped,
        // then the element count 2.
        assertEquals(4, in.readInt());
        in.skipBytes(4 * 3 * 4);
        assertEquals(2, in.readInt());
        in.close();
    }

    @Test
    public void surfToFacedataAndFacedataToMq2() throws IOException {
        String in = write("q.txt", "4\n0 0 0\n2 0 0\n2 2 0\n0 2 0\n1\n0 1 2 3\n");
        ToMus.main(new String[] {"-type", "mq2", "-base", "0", "-o", path("q.mq2"), in});
        SurfToFacedata.main(new String[] {"-o", path("q.facedata"), path("q.mq2")});
        // The first line is the face count, followed by one "1 1 1 x y z" line per corner of the 2
        // × 2 square.
        assertTrue(read("q.facedata").startsWith("1\n1 1 1 0.0 0.0 0.0\n1 1 1 2.0 0.0 0.0\n"));
        FacedataToMq2.main(new String[] {"-o", path("back.mq2"), path("q.facedata")});
        Mus mus = Geogroup.loadMus(path("back.mq2"));
        assertTrue(mus instanceof Mq2);
        // The third corner of the rebuilt quad is (2,2,0).
        assertEquals(2f, mus.nd[mus.elm[0][2]].y, 0f);
    }

    @Test
    public void surfToOzefaceWritesFaceVertices() throws IOException {
        SurfToOzeface.main(new String[] {"-o", path("sq.ozeface"), mt2()});
        // The triangle count comes first, then each triangle's three corner points in element
        // order.
        assertEquals("2\n0.0 0.0 0.0\n1.0 0.0 0.0\n1.0 1.0 0.0\n0.0 0.0 0.0\n1.0 1.0 0.0\n0.0 1.0 0.0\n",
                     read("sq.ozeface"));
    }

    @Test
    public void dxfToMusTakesFacesAndLayers() throws IOException {
        // One 3DFACE on layer 7, with group codes 10–13, 20–23 and 30–33 giving the x, y and z of
        // its four corners. With -numlay the test expects the layer to come back as segment 7.
        String in = write("t.dxf", "0\nSECTION\n2\nENTITIES\n0\n3DFACE\n8\n7\n"
            + "10\n0.0\n20\n0.0\n30\n0.0\n11\n1.0\n21\n0.0\n31\n0.0\n"
            + "12\n1.0\n22\n1.0\n32\n0.0\n13\n0.0\n23\n1.0\n33\n0.0\n0\nENDSEC\n0\nEOF\n");
        DxfToMus.main(new String[] {"-numlay", "-o", path("t.mq2"), in});
        Mus mus = Geogroup.loadMus(path("t.mq2"));
        assertTrue(mus instanceof Mq2);
        assertArrayEquals(new int[] {0, 1, 2, 3}, mus.elm[0]);
        assertArrayEquals(new int[] {7}, mus.ve.seg);
    }

    @Test
    public void fromMentatReadsFemasNumbers() throws IOException {
        // Node numbers in connectivity are one-based after the element number and type 7.
        // Coordinates are written as a mantissa followed by a signed exponent: 0.1+001 is 0.1 ×
        // 10¹ = 1 and 0.5-001 is 0.05.
        String in = write("m.mentat", "connectivity\n2\n1 7 1 2 3\n2 7 1 3 4\ncoordinates\n3 4\n"
            + "    1       0.0       0.0       0.0\n"
            + "    2   0.1+001       0.0       0.0\n"
            + "    3   0.1+001   0.1+001       0.0\n"
            + "    4       0.0   0.1+001   0.5-001\n");
        FromMentat.main(new String[] {"-type", "mt2", "-o", path("me.mt2"), in});
        Mus mus = Geogroup.loadMus(path("me.mt2"));
        assertArrayEquals(new int[] {0, 2, 3}, mus.elm[1]);
        assertEquals(1f, mus.nd[1].x, 1e-6f);
        assertEquals(0.05f, mus.nd[3].z, 1e-6f);
    }

    @Test
    public void ozecntToAryReadsLayers() throws IOException {
        // A count of 2 is followed by index and layer pairs, which are expected as idx {1, 2} and
        // seg {3, 5}.
        String in = write("c.cnt", "2\n1 3\n2 5\n");
        OzecntToAry.main(new String[] {"-o", path("c.ary"), in});
        Ary ary = Geogroup.loadAry(path("c.ary"));
        assertArrayEquals(new int[] {3, 5}, ary.vn.seg);
        assertArrayEquals(new int[] {1, 2}, ary.vn.idx);
    }
}
