/*
 * Runs the material tools on small triangle meshes saved to a temporary folder and reads the
 * results back. room() saves four nodes and two triangles, the elements in segments 3 and 5 and
 * the nodes colored 1 to 4; each test saves its own copy.
 */
package agc.cg.material;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.geofile.Geofile;
import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Mus;

public class MaterialJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String room() throws Exception {
        Mt2 r = new Mt2(new Vector3[] {new Vector3(0, 0, 0), new Vector3(1, 0, 0), new Vector3(0, 1, 0),
            new Vector3(1, 1, 0)}, new int[][] {{0, 1, 2}, {1, 3, 2}});
        r.ve.seg = new int[] {3, 5};
        r.vn.col = new int[] {1, 2, 3, 4};
        String f = new File(tmp.getRoot(), "room.mt2").getPath();
        r.save(f);
        return f;
    }

    private String write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f.getPath();
    }

    @Test
    public void addManAppendsManAfterRoom() throws Exception {
        String room = room();
        Mt2 m = new Mt2(new Vector3[] {new Vector3(0, 0, 1), new Vector3(1, 0, 1), new Vector3(0, 1, 1)},
            new int[][] {{0, 1, 2}});
        String man = new File(tmp.getRoot(), "man.mt2").getPath();
        m.save(man);
        String out = new File(tmp.getRoot(), "out.mt2").getPath();
        AddMan.main(new String[] {"-o", out, room, man});
        Mt2 res = new Mt2(out);
        // The man's node indices are shifted by the room's 4 nodes, so its triangle {0,1,2}
        // becomes {4,5,6}; its element gets segment 0 and its three nodes 0xffffff.
        assertEquals(7, res.nnd);
        assertEquals(3, res.nelm);
        assertArrayEquals(new int[] {3, 5, 0}, res.ve.seg);
        assertArrayEquals(new int[] {4, 5, 6}, res.elm[2]);
        assertArrayEquals(new int[] {1, 2, 3, 4, 0xffffff, 0xffffff, 0xffffff}, res.vn.col);
    }

    @Test
    public void sondaSetVnColPutsSegmentInTopByte() throws Exception {
        String room = room();
        String out = new File(tmp.getRoot(), "sv.mt2").getPath();
        SondaSetVnCol.main(new String[] {"-o", out, room});
        Mt2 res = new Mt2(out);
        // Each node holds a segment of an element using it in the top byte over 0xffffff: node 0
        // belongs only to segment 3, node 3 only to 5, and the shared nodes 1 and 2 show 5.
        assertArrayEquals(new int[] {0x03ffffff, 0x05ffffff, 0x05ffffff, 0x05ffffff}, res.vn.col);
    }

    @Test
    public void segColorsAndTransparencyFollowLayers() throws Exception {
        // main ends in System.exit, so the steps it runs are called here in its order.
        String seg = write("seg.col", "0 0 0\n10 20 30\n\n40,50,60\n1 2 3\n5 6 7\n200 100 50\n");
        String tf = write("t.txt", "# t\n3=0.7\n4-5=0.2\n");
        Mus mus = Geofile.loadMus(room());
        MaterialColorTool.setMaterialColor(mus, MaterialColorTool.readSegColor(seg));
        MaterialColorTool.setTransparency(mus, MaterialColorTool.readSegTrans(tf));
        // The color file is indexed by segment with the blank line skipped and "40,50,60" counted,
        // so segment 3 takes 1 2 3 and segment 5 takes 200 100 50, both opaque; opacity 255 x (1 -
        // 0.7) gives 76 for segment 3, 255 x (1 - 0.2) gives 204 for 5, and unlisted segment 0
        // keeps 255.
        assertArrayEquals(new int[] {0xff010203, 0xffc86432}, mus.ve.col);
        assertArrayEquals(new int[] {76, 204}, mus.ve.flag);
        assertEquals(255, MaterialColorTool.readSegTrans(tf)[0]);
    }
}
