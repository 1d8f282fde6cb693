/*
 * Writes a cube Pol file and a small property file into a temporary folder, then starts each 3D
 * viewer program through its main method. After each start, checkShown finds the last showing
 * frame with a Panel3D and checks that it holds named data. It then prints the panel into an image
 * and requires some pixels that differ from the background. Windows are closed between launches
 * inside a test, and the after-hook disposes all of them, so each check only sees the window just
 * opened.
 */
package agc.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.gui.g3d.Panel3D;
import std.awt3d.GeomData3D;
import std.geo.Pol;

public class ViewersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The eight corners of the unit cube. A corner's index is the node number used in FACES.
     */
    static final float[][] CUBE = {{0,0,0},{1,0,0},{1,1,0},{0,1,0},{0,0,1},{1,0,1},{1,1,1},{0,1,1}};
    /**
     * Six quadrilaterals indexing CUBE, one per face of the cube.
     */
    static final int[][] FACES = {{0,3,2,1},{4,5,6,7},{0,1,5,4},{1,2,6,5},{2,3,7,6},{3,0,4,7}};

    @After
    public void closeAll() {
        // Every window is disposed, including owned ones, so no viewer is left showing into the
        // next test.
        for (Window w : Window.getWindows()) w.dispose();
    }

    /** A cube with node values and colours and element values. */
    String cube() throws Exception {
        Pol p = new Pol(CUBE, FACES);
        // One value and colour per node (8) and one value per element (6), matching the sizes of
        // CUBE and FACES.
        p.vn.v = new float[] {0,1,2,3,4,5,6,7};
        p.vn.col = new int[] {0xff0000,0x00ff00,0x0000ff,0xffff00,0xff00ff,0x00ffff,0x808080,0xffffff};
        p.ve.v = new float[] {1,2,3,4,5,6};
        String f = new File(tmp.getRoot(), "cube.pol").getPath();
        // Each call writes to the same cube.pol path, replacing any earlier copy.
        p.save(f);
        return f;
    }

    String prop() throws Exception {
        File f = tmp.newFile("gr.prop");
        // The file holds one setting and is passed to the VirtualReality programs after -prop.
        Files.write(f.toPath(), "sortFlag=true\n".getBytes());
        return f.getPath();
    }

    /**
     * Depth-first search that returns the first Panel3D at any depth, or null.
     */
    static Panel3D find(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof Panel3D) return (Panel3D) k;
            if (k instanceof Container) {
                Panel3D p = find((Container) k);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** The last shown window's 3D panel: it holds data and draws something over its background. */
    static Panel3D checkShown() throws Exception {
        Panel3D panel = null;
        // The loop keeps the last showing frame that holds a Panel3D. find runs twice for a match,
        // once to test and once to take the panel.
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && find(f) != null) panel = find(f);
        assertNotNull(panel);
        assertTrue(panel.getAllDataNames().length > 0);
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        final Panel3D p = panel;
        // drawn on the event thread, after the window's own first paint
        EventQueue.invokeAndWait(() -> { });
        // Printing on the event thread into the 300 × 200 image avoids racing the window's own
        // painting.
        EventQueue.invokeAndWait(() -> p.print(img.getGraphics(), new Rectangle(0, 0, 300, 200)));
        int bg = panel.getBackground().getRGB(), other = 0;
        // Every fourth pixel is sampled in each direction, 75 × 50 = 3750 samples. More than 10
        // must differ from the panel background.
        for (int y = 0; y < 200; y += 4)
            for (int x = 0; x < 300; x += 4)
                if (img.getRGB(x, y) != bg) other++;
        assertTrue("something is drawn", other > 10);
        return panel;
    }

    @Test
    public void displayWindowsShowASurface() throws Exception {
        DisplayWindow.main(new String[] {cube()});
        checkShown();
        // The first window is closed so checkShown cannot find its panel again after the second
        // program starts.
        closeAll();
        DisplayWindow2.main(new String[] {cube()});
        checkShown();
    }

    @Test
    public void virtualRealityShowsModels() throws Exception {
        String prop = prop();
        VirtualReality.main(new String[] {"-prop", prop, cube()});
        checkShown();
        closeAll();
        VirtualReality1.main(new String[] {"-prop", prop, cube()});
        // The checked panel must also hold data under the name "constructions".
        assertNotNull(checkShown().getData("constructions"));
        closeAll();
        VirtualReality2.main(new String[] {"-prop", prop, cube()});
        checkShown();
        closeAll();
        VirtualReality3.main(new String[] {"-prop", prop, cube()});
        checkShown();
    }

    @Test
    public void builtInScenesAndUniverse() throws Exception {
        // These programs build their scenes themselves, so no cube file is passed.
        TestCAD.main(new String[] {"unused"});
        checkShown();
        closeAll();
        TestCADPara.main(new String[] {"unused"});
        checkShown();
        closeAll();
        YoshiTest.main(new String[0]);
        checkShown();
        closeAll();
        String c = cube();
        // The same cube file is passed three times.
        TestUniverse.main(new String[] {c, c, c});
        checkShown();
    }

    @Test
    public void sshowLoadsItsData() throws Exception {
        Sshow2.main(new String[] {cube()});
        Panel3D panel = null;
        for (Frame f : Frame.getFrames()) if (f.isShowing() && find(f) != null) panel = find(f);
        // The panel's "geoms" data is an Sshow3D. Its component must hold exactly one GeomData3D,
        // loaded from the cube file.
        agc.gui.g3d.Sshow3D s = (agc.gui.g3d.Sshow3D) panel.getData("geoms");
        Object[] data = s.component.getAllData();
        assertEquals(1, data.length);
        assertTrue(data[0] instanceof GeomData3D);
    }
}
