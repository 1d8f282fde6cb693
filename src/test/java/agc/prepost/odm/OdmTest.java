/*
 * Writes a small binary displacement set and checks that OdmData reads its width and values. It
 * then shows the data in an MdataVisualizer beside an ActiveColorbar in a frame and checks that
 * changeColorRange scales the bar's maximum.
 */
package agc.prepost.odm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Label;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.awt.ActiveColorbar;

/** The ODM post viewer: reads a displacement file and rescales its colour bar. */
public class OdmTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void viewerReadsDataAndRescalesColourBar() throws Exception {
        int w = 192, h = 4;
        DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(tmp.getRoot(), "d.odm")));
        out.writeByte(OdmData.MAGIC);
        out.writeByte(1);
        out.writeShort(w);
        out.writeShort(h);
        // After the magic byte, a byte 1 and the two sizes, 2 * w * h shorts follow: all dx
        // values, then all dy values. The test expects 0x8000 to be taken off, so dx[6] is 6, and
        // dy[6], written at i = 768 + 6 = 774, is 774 % 7 = 4.
        for (int i = 0; i < 2 * w * h; i++)
            out.writeShort(0x8000 + (i % 7));
        out.close();

        OdmData data = new OdmData(tmp.getRoot().getPath(), "d.odm");
        assertEquals(w, data.width);
        assertEquals(6, data.dx[6]);
        assertEquals(4, data.dy[6]);

        ActiveColorbar bar = new ActiveColorbar(30, 11);
        Frame f = new Frame();
        try {
            MdataVisualizer vis = new MdataVisualizer(data, bar, new Label());
            f.add(vis);
            f.add("East", bar);
            f.pack();
            f.setVisible(true);
            double full = bar.getColorbarData().getMax();
            assertTrue(full > 0);
            // A factor of 0.5 is expected to halve the bar's maximum, within 1e-4.
            vis.changeColorRange(0.5f);
            assertEquals(full * 0.5, bar.getColorbarData().getMax(), 1e-4);
        } finally {
            f.dispose();
        }
    }
}
