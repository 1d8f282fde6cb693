/*
 * Exercises format readers and converters on small files written here, in Fortran-style records
 * with big-endian length marks, plain text tables and mesh texts. Results are checked either in
 * the geometry a reader returns (`Mus` or `Ary`) or in the bytes of the written output file. Some
 * readers are created by class name through their no-argument constructors. Every file lives in
 * the per-test temporary folder, reached through `path` and `write`.
 */
package agc.datatype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import com.lanlaren.dataview.ValueSource;

import agc.datatype.cfd.GSMACResultFile;
import agc.datatype.oze.TimeValueAsc2Bin;
import agc.datatype.saito.SimpleLESResult;

import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Mus;
import std.geo.StdGeomFile;

/** Format readers: result importers and the geometry loaders that other code creates by name. */
public class DatatypeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only builds the path; the file need not exist.
     */
    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    /**
     * Returns the path of the written file, which callers pass straight to the readers.
     */
    String write(String name, String text) throws IOException {
        return UdsTestFiles.write(tmp.getRoot(), name, text);
    }

    /**
     * A Fortran unformatted record: the payload length in bytes, four per word, is written before
     * and after the words.
     */
    static void record(DataOutputStream out, int... words) throws IOException {
        out.writeInt(words.length * 4);
        for (int w : words)
            out.writeInt(w);
        out.writeInt(words.length * 4);
    }

    /**
     * Passes a float through the int-only `record` by writing its raw bits.
     */
    static int f(float v) {
        return Float.floatToIntBits(v);
    }

    @Test
    public void gsmacResultFileToAry() throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(path("r.gsmac")));
        record(out, 2, 1);
        // From the asserted values, stored velocities 0.5 come back as 5 and 0.25 as 25, while
        // 0.02 stays 0.02.
        record(out, 1, f(0.1f), f(0.2f), f(0.3f), f(0.01f), f(0.02f), f(0.2f));
        record(out, 2, f(0.4f), f(0.5f), f(0.6f), f(0.03f), f(0.04f), f(0.25f));
        out.close();
        // Converts with `-o` naming the output and the input path last; the result is then loaded
        // back as an `Ary`.
        GSMACResultFile.main(new String[] {"-o", path("r.ary"), path("r.gsmac")});
        Ary ary = Geogroup.loadAry(path("r.ary"));
        assertEquals(5f, ary.vn.velo[1].y, 1e-5f);
        assertEquals(25f, ary.vn.tpv[1].t, 1e-4f);
        assertEquals(0.02f, ary.vn.tpv[0].p, 1e-6f);
    }

    @Test
    public void simpleLESResultIsAValueSource() throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(path("r.les")));
        for (int n = 0; n < 2; n++) {
            // The record mark 0x14 is 20 bytes: one int and four floats.
            out.writeInt(0x14);
            out.writeInt(0);
            out.writeFloat(0.1f * n);
            out.writeFloat(0.2f);
            out.writeFloat(0.3f);
            out.writeFloat(0.25f);
            out.writeInt(0x14);
        }
        out.close();
        SimpleLESResult les = new SimpleLESResult(path("r.les"));
        ValueSource src = les;
        // Two records times four floats give 8 values; the leading int of each record is not
        // counted.
        assertEquals(8, src.getValueCount());
        assertEquals(path("r.les"), src.getURL());
        assertEquals(path("r.les"), src.getName());
        assertEquals("LES Result file", src.getDescription());
        // Value 4 is the first float of the second record; 0.1 becomes 1 and 0.25 becomes 25, as
        // the full array below shows.
        assertEquals(1f, ((Float) src.getValueAt(4)).floatValue(), 1e-5f);
        assertEquals(25f, les.getFloatValueAt(7), 1e-4f);
        float[] all = new float[8];
        les.copyInto(all);
        assertArrayEquals(new float[] {0, 2, 3, 25, 1, 2, 3, 25}, all, 1e-4f);
        assertTrue(les.toString().endsWith(",valueCount=8"));
    }

    @Test
    public void timeValueAsc2BinWritesBlocks() throws Exception {
        // Two blocks, each a count of 2 followed by two rows of three numbers.
        String in = write("tv.txt", "2\n1 2 3\n4 5 6\n2\n7 8 9\n10 11 12\n");
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), TimeValueAsc2Bin.class, "-o", path("tv.bin"), in));
        DataInputStream bin = new DataInputStream(new FileInputStream(path("tv.bin")));
        // The first int is skipped unchecked; the next three read 2, 3 and 2.
        bin.readInt();
        assertEquals(2, bin.readInt());
        assertEquals(3, bin.readInt());
        assertEquals(2, bin.readInt());
        float[] first = {bin.readFloat(), bin.readFloat(), bin.readFloat()};
        bin.close();
        // The first floats are 1, 4, 2: the first column of both rows and then the second column,
        // so data is written column by column.
        assertArrayEquals(new float[] {1, 4, 2}, first, 0f);
    }

    static StdGeomFile loader(String className) throws Exception {
        // Throws if the class or its no-argument constructor is missing, or if the class is not a
        // `StdGeomFile`.
        return (StdGeomFile) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    @Test
    public void loadersCreatedByNameReadTheirFiles() throws Exception {
        String[] names = {"agc.datatype.dxf.DXFFile", "agc.datatype.son.SondaPolFile", "agc.datatype.oze.TimeValuedGeom",
            "agc.datatype.marc.GSMACMeshFile", "agc.datatype.nastran.NastranFile", "agc.datatype.marc.HyperMeshFile",
            "agc.datatype.marc.MarcFile", "agc.datatype.son.LineSegFile", "agc.datatype.son.UVMatrixMesh",
            "agc.datatype.ikawa.MeshFile", "agc.datatype.oze.FACEDATAFile", "agc.datatype.e4y.E4YMeshFile"};
        // Only construction is checked here, so each name must resolve to a loadable class.
        for (String n : names)
            loader(n);

        StdGeomFile dxf = loader("agc.datatype.dxf.DXFFile");
        // One DXF 3DFACE whose four corners use group codes 10–13, 20–23 and 30–33 for x, y and z.
        dxf.loadFile(write("t.dxf", "0\nSECTION\n2\nENTITIES\n0\n3DFACE\n8\n1\n"
            + "10\n0.0\n20\n0.0\n30\n0.0\n11\n1.0\n21\n0.0\n31\n0.0\n"
            + "12\n1.0\n22\n1.0\n32\n0.0\n13\n0.0\n23\n1.0\n33\n0.0\n0\nENDSEC\n0\nEOF\n"));
        Mus m = dxf.getMus();
        assertEquals(1, m.nelm);
        assertEquals(4, m.nnd);

        StdGeomFile nas = loader("agc.datatype.nastran.NastranFile");
        // NASTRAN lines in eight-character fields: three GRID nodes and one CTRIA3 using nodes 1,
        // 2, 3, which come back 0-based as 0, 1, 2.
        nas.loadFile(write("t.nas", "GRID           1        0.0     0.0     0.0\n"
            + "GRID           2        1.0     0.0     0.0\n"
            + "GRID           3        1.0     1.0     0.0\n"
            + "CTRIA3         1       5       1       2       3\n"));
        assertArrayEquals(new int[] {0, 1, 2}, nas.getMus().elm[0]);

        StdGeomFile marc = loader("agc.datatype.marc.GSMACMeshFile");
        // One eight-node connectivity line and eight coordinate lines; node 7 becomes index 6,
        // whose z is 1.
        marc.loadFile(write("t.marc", "CONNECTIVITY\n       1\n       1       7       1       2       3       4       5       6       7       8\n"
            + "COORDINATE\n       3       8\n"
            + "       1     0.000     0.000     0.000\n       2     1.000     0.000     0.000\n"
            + "       3     1.000     1.000     0.000\n       4     0.000     1.000     0.000\n"
            + "       5     0.000     0.000     1.000\n       6     1.000     0.000     1.000\n"
            + "       7     1.000     1.000     1.000\n       8     0.000     1.000     1.000\n"));
        Mus h = marc.getMus();
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, h.elm[0]);
        assertEquals(1f, h.nd[6].z, 0f);

        StdGeomFile marc2 = loader("agc.datatype.marc.MarcFile");
        // `MarcFile` reads the same text and yields the same 0-based connectivity.
        marc2.loadFile(path("t.marc"));
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, marc2.getMus().elm[0]);
    }

    @Test
    public void xpmLE2BETurnsByteOrder() throws Exception {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(path("t.xwd")));
        // Written as 25 big-endian ints, 100 bytes, followed by the 12 bytes below.
        int[] hdr = {104, 7, 2, 24, 2, 1, 0, 0, 32, 0, 32, 32, 8, 4, 0xff0000, 0xff00, 0xff, 8, 0, 0, 2, 1, 0, 0, 0};
        for (int v : hdr)
            out.writeInt(v);
        out.write(new byte[] {'w', 'i', 'n', 0, 0x33, 0x22, 0x11, 0, 0x66, 0x55, 0x44, 0});
        out.close();
        agc.datatype.image.XPMLE2BE.main(new String[] {"-o", path("be.xwd"), path("t.xwd")});
        DataInputStream in = new DataInputStream(new FileInputStream(path("be.xwd")));
        // Skipping 7 ints, 17 more and 4 bytes reaches byte 104, the four bytes after the "win"
        // name. Written as 0x33 0x22 0x11 0, they must read back as 0x00332211, the same bytes
        // reversed.
        in.skipBytes(7 * 4);
        assertEquals(1, in.readInt());
        in.skipBytes(17 * 4 + 4);
        assertEquals(0x00332211, in.readInt());
        in.close();
        agc.datatype.image.XPMLE2BE.main(new String[] {"-o", path("again.xwd"), path("be.xwd")});
        // Converting the converted file writes no output file.
        assertTrue(!new File(path("again.xwd")).exists());
    }

    /** One Fortran record of the given payload (big-endian length marks). */
    static void rec(DataOutputStream out, byte[] payload) throws IOException {
        // The length marks count bytes, not words.
        out.writeInt(payload.length);
        out.write(payload);
        out.writeInt(payload.length);
    }

    @Test
    public void shimazakiBinMeshFileReadsQuadShell() throws Exception {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(path("m.bin")));
        // `ByteBuffer` is big-endian by default, matching the `DataOutputStream` length marks; the
        // first record holds the doubles 0 to 5.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(48);
        for (int i = 0; i < 6; i++)
            b.putDouble(i);
        rec(out, b.array());
        rec(out, java.nio.ByteBuffer.allocate(4).putInt(1).array());
        rec(out, java.nio.ByteBuffer.allocate(12).putInt(4).putInt(1).putInt(0).array());
        rec(out, java.nio.ByteBuffer.allocate(12).putInt(0).putInt(0).putInt(0).array());
        double[][] xy = {{0, 0}, {2, 0}, {2, 1}, {0, 1}};
        // Four node records, each an id and x, y doubles.
        for (int i = 0; i < 4; i++)
            rec(out, java.nio.ByteBuffer.allocate(20).putInt(i + 1).putDouble(xy[i][0]).putDouble(xy[i][1]).array());
        // One element record: its id, then nodes 1 to 4.
        rec(out, java.nio.ByteBuffer.allocate(20).putInt(1).putInt(1).putInt(2).putInt(3).putInt(4).array());
        rec(out, java.nio.ByteBuffer.allocate(16).putInt(0).putInt(0).putDouble(0.5).array());
        for (int i = 0; i < 4; i++)
            rec(out, java.nio.ByteBuffer.allocate(8).putDouble(i).array());
        out.close();
        StdGeomFile f = new agc.datatype.shimazaki.BinMeshFile(path("m.bin"));
        Mus m = f.getMus();
        // Four nodes per element gives the quadrilateral shell type `Mq2`.
        assertTrue(m instanceof std.geo.Mq2);
        assertArrayEquals(new int[] {0, 1, 2, 3}, m.elm[0]);
        // Node 3 (index 2) was written at (2, 1).
        assertEquals(2f, m.nd[2].x, 0f);
        assertEquals(1f, m.nd[2].y, 0f);
    }

    @Test
    public void e4yAndIkawaMainsReadTheirFiles() throws Exception {
        // Three vertices and one boundary element; the begin_other block holds unreadable text
        // that the reader must pass over.
        String e4y = write("m.e4y", "# c\nbegin_vertex\n3\n"
            + "       1          0.0000          0.0000          0.0000\n"
            + "       2          1.0000          0.0000          0.0000\n"
            + "       3          1.0000          2.0000          0.0000\n"
            + "end_vertex\nbegin_boundary\n1\n       1       4       1       2       3       3\nend_boundary\n"
            + "begin_other\njunk\nend_other\n");
        // `main` runs first; a fresh instance then reads the same file for the assertions.
        agc.datatype.e4y.E4YMeshFile.main(new String[] {e4y});
        Mus m = new agc.datatype.e4y.E4YMeshFile(e4y).getMus();
        assertEquals(1, m.nelm);
        assertArrayEquals(new int[] {0, 1, 2}, m.elm[0]);
        assertEquals(2f, m.nd[2].y, 0f);

        // The numeric lines give the asserted sizes 4, 3 and 1.
        String mesh = write("r.imesh", "h\n----- SYMBOL = GEOMETRY -----\nx\n0 1 2 5\n3 1 0\n4\n* end\n");
        // Values separated by both a space and a comma; three are read.
        write("r.efldx", "h\n----- SYMBOL = EFieldRe -----\nx\n1.5 2.5,3.5\n* end\n");
        agc.datatype.ikawa.MeshFile.main(new String[] {mesh});
        agc.datatype.ikawa.EFieldFile.main(new String[] {path("r.efldx")});
        agc.datatype.ikawa.MeshFile im = new agc.datatype.ikawa.MeshFile(mesh);
        assertEquals(4, im.getXSize());
        assertEquals(3, im.getYSize());
        assertEquals(1, im.getZSize());
        assertEquals(1, im.getXIndexOf(1.5));
        assertEquals(0, im.getYIndexOf(2.0));
        // The element count equals the sum of the three sizes times four, 32, which is also the
        // node count of the `PostFile` below.
        assertEquals((4 + 3 + 1) * 4, im.getMus().nelm);
        agc.datatype.ikawa.PostFile post = new agc.datatype.ikawa.PostFile(mesh);
        assertEquals(32, post.getMus().nnd);
        assertEquals(3, new agc.datatype.ikawa.EFieldFile(path("r.efldx")).getValueVector().size());
    }
}
