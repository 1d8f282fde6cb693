/*
 * Saves three node values 0, 0.25 and 0.5, converts them with -bright 2 and -color 1,0.5,0, and
 * reads back one color per node. Each expected channel is value x bright x color: node 1 gives
 * 0.25 x 2 = 0.5 red and 0.5 x 0.5 = 0.25 green, node 2 a full red and no blue.
 */
package agc.cg.material;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.geo.Ary;
import std.geo.Geogroup;

public class NdV2NdVcolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nodeValuesScaleTheColor() throws Exception {
        Ary ary = new Ary();
        ary.nnd = 3;
        ary.vn.v = new float[] {0f, 0.25f, 0.5f};
        String in = new File(tmp.getRoot(), "in.ary").getPath();
        String out = new File(tmp.getRoot(), "out.ary").getPath();
        ary.save(in);
        NdV2NdVcol.main(new String[] {"-bright", "2", "-color", "1,0.5,0", "-o", out, in});
        Ary res = Geogroup.loadAry(out);
        assertEquals(3, res.vn.vcol.length);
        assertEquals(0f, res.vn.vcol[0].r, 1e-3f);
        assertEquals(0.5f, res.vn.vcol[1].r, 1e-2f);
        assertEquals(0.25f, res.vn.vcol[1].g, 1e-2f);
        assertEquals(1f, res.vn.vcol[2].r, 1e-2f);
        assertEquals(0f, res.vn.vcol[2].b, 1e-3f);
    }
}
