/*
 * Saves a unit cube as a quad-mesh file with one value per node and opens it through the viewer's
 * main with the Java 3D viewer turned off and preferences kept in a temporary file. It then finds
 * the showing viewer frame and checks the chosen viewer class in the preferences and the loaded
 * model's name and data count.
 */
package agc.view3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.geo.Mq2;

public class ViewerAppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensGeometryFileInAwtViewer() throws Exception {
        // Eight corners of a unit cube and its six quad faces, as indices into the corners.
        float[][] nd = {{0,0,0},{1,0,0},{1,1,0},{0,1,0},{0,0,1},{1,0,1},{1,1,1},{0,1,1}};
        int[][] q = {{0,3,2,1},{4,5,6,7},{0,1,5,4},{1,2,6,5},{2,3,7,6},{3,0,4,7}};
        Mq2 box = new Mq2(nd, q);
        // One value per node.
        box.vn.v = new float[] {0, 1, 2, 3, 4, 5, 6, 7};
        File file = new File(tmp.getRoot(), "box.mq2");
        box.save(file.getPath());
        // The preference file lives in the temporary folder, so the run does not touch any other
        // preferences.
        ViewerApp.main(new String[] {"-noj3d", "-pref", new File(tmp.getRoot(), "v.pref").getPath(), file.getPath()});
        ViewerApp app = null;
        // main returns without handing back the frame, so it is found among the open frames.
        for (Frame f : Frame.getFrames()) if (f instanceof ViewerApp && f.isShowing()) app = (ViewerApp) f;
        assertNotNull(app);
        try {
            assertEquals("agc.visual.AwtGeomViewer", ViewerApp.getPreferences().getProperty("customize.GeomViewer"));
            assertEquals(1, ((java.util.Vector) app.modelData.getData()).size());
            assertEquals(file.getPath(), app.modelData.getName());
        } finally {
            app.dispose();
        }
    }
}
