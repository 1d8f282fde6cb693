/*
 * Saves the same square as a quad file and as a two-triangle file and passes both to the 3D main
 * window with a preference file in a temporary folder. It finds the showing main window, waits for
 * both files to load and checks that the visualizer holds two data sets.
 */
package agc.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.geo.Mq2;
import std.geo.Mt2;

public class Standard3DMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsEachGeometryFileGiven() throws Exception {
        float[][] nd = {{0,0,0},{1,0,0},{1,1,0},{0,1,0}};
        String a = new File(tmp.getRoot(), "a.mq2").getPath(), b = new File(tmp.getRoot(), "b.mt2").getPath();
        new Mq2(nd, new int[][] {{0,1,2,3}}).save(a);
        // The square split into two triangles along the diagonal from corner 0 to corner 2.
        new Mt2(nd, new int[][] {{0,1,2},{0,2,3}}).save(b);
        Standard3DMain.main(new String[] {"-preference", new File(tmp.getRoot(), "s.prop").getPath(), a, b});
        Standard3DMain win = null;
        // main does not return the window, so it is found among the open frames.
        for (Frame f : Frame.getFrames()) if (f instanceof Standard3DMain && f.isShowing()) win = (Standard3DMain) f;
        assertNotNull(win);
        try {
            // Up to 50 polls of 100 ms for both files to load.
            for (int i = 0; i < 50 && win.visualizer.getAllData().length < 2; i++) Thread.sleep(100);
            assertEquals(2, win.visualizer.getAllData().length);
        } finally {
            win.dispose();
        }
    }
}
