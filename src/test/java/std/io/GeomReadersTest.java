/*
 * Checks the text readers. Fopen is tested on plain files, gzip files, file URLs, - for standard
 * input and writing to a .gz name. DXFio and DXFioPol read DXF pairs of group-code and value
 * lines, and OzekiFace and OzekiPol must read back what they save through in-memory streams.
 */
package std.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.basic.Vector3;

public class GeomReadersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fopenReadsFilesGzipUrlsAndStdin() throws Exception {
        File txt = tmp.newFile("a.txt");
        // try-with-resources closes each writer, so the data, and for gzip the trailer, are on
        // disk before reading.
        try (FileOutputStream out = new FileOutputStream(txt)) { out.write("one\ntwo\n".getBytes()); }
        File gz = tmp.newFile("a.txt.gz");
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) { out.write("zipped\n".getBytes()); }

        assertEquals("one\ntwo\n", new Fopen(txt.getPath(), "r").readText());
        // A .gz file reads back decompressed, whether given as a path string or as a File.
        assertEquals("zipped\n", new Fopen(gz.getPath(), "r").readText());
        assertEquals("zipped\n", new Fopen(gz, "r").readText());
        // A file: URL string reaches the same text.
        assertEquals("one\ntwo\n", new Fopen(txt.toURI().toURL().toString(), "r").readText());

        // System.in is swapped for the - case and restored in finally, so later tests see the real
        // stream.
        InputStream stdin = System.in;
        try {
            System.setIn(new ByteArrayInputStream("typed\n".getBytes()));
            Fopen f = new Fopen("-", "r");
            assertEquals("typed\n", f.readText());
            f.close();
        } finally {
            System.setIn(stdin);
        }

        File outGz = new File(tmp.getRoot(), "b.txt.gz");
        Fopen w = new Fopen(outGz.getPath(), "w");
        w.getPrintWriter().println("written");
        w.close();
        // Text written under a .gz name reads back through Fopen as the printed line.
        assertEquals("written\n", new Fopen(outGz, "r").readText());
    }

    @Test
    public void dxfReadersReadFacesAndPolylines() throws Exception {
        // Group 8 sets the layer to 3; groups 10 to 13 with 20 to 23 and 30 to 33 give the four
        // corners, the third at z 2.0.
        String faces = "0\nSECTION\n2\nENTITIES\n"
            + "0\n3DFACE\n8\n3\n10\n0.0\n20\n0.0\n30\n0.0\n11\n1.0\n21\n0.0\n31\n0.0\n12\n1.0\n22\n1.0\n32\n2.0\n13\n1.0\n23\n1.0\n33\n2.0\n"
            + "0\nENDSEC\n0\nEOF\n";
        DXFio dxf = new DXFio(new ByteArrayInputStream(faces.getBytes()));
        assertEquals(1, dxf.getNumElements());
        assertEquals(3, dxf.getLayer()[0]);
        assertEquals(2.0f, dxf.getVertex()[0][2].z, 0f);

        StringBuilder pl = new StringBuilder("0\nPOLYLINE\n");
        float[][] pts = {{0,0,0},{1,0,0},{1,1,0}};
        // Each VERTEX is on layer 0 with colour 1 and group 70 value 32; the trailing 0 line pairs
        // with the SEQEND appended after the loop.
        for (float[] p : pts)
            pl.append("0\nVERTEX\n8\n0\n62\n1\n10\n" + p[0] + "\n20\n" + p[1] + "\n30\n" + p[2] + "\n70\n32\n0\n");
        pl.append("SEQEND\n0\nEOF\n");
        Vector3[][] pols = new DXFioPol(new ByteArrayInputStream(pl.toString().getBytes())).getVertex();
        assertEquals(1, pols.length);
        assertEquals(3, pols[0].length);
        assertEquals(1f, pols[0][2].y, 0f);
    }

    @Test
    public void ozekiFilesReadBackWhatIsSaved() throws Exception {
        Vector3[][] quads = {{new Vector3(0,0,0), new Vector3(1,0,0), new Vector3(1,1,0), new Vector3(0,1,0)},
                             {new Vector3(0,0,1), new Vector3(1,0,1), new Vector3(1,1,1), new Vector3(0,1,1)}};
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // Two quads go out as text and come back as two, with the second quad's third corner at z
        // 1.
        OzekiFace.saveQuadrangles(new PrintStream(bo), quads);
        Vector3[][] back = OzekiFace.loadQuadrangles(new TextInputStream(new ByteArrayInputStream(bo.toByteArray())));
        assertEquals(2, back.length);
        assertEquals(1f, back[1][2].z, 0f);

        bo = new ByteArrayOutputStream();
        // One normal per polygon is saved with the vertices; the load returns vertices only, four
        // for each quad.
        OzekiPol.savePolygons(new PrintStream(bo), quads, new Vector3[]{new Vector3(0,0,1), new Vector3(0,0,1)});
        back = OzekiPol.loadPolygons(new TextInputStream(new ByteArrayInputStream(bo.toByteArray())));
        assertEquals(2, back.length);
        assertEquals(4, back[1].length);
        assertEquals(0f, back[1][0].x, 0f);
        assertEquals(1f, back[1][2].y, 0f);
        assertEquals(1f, back[1][3].z, 0f);
    }
}
