/*
 * Shows a unit cube in the shading and wire 3D boxes with their control boxes. It checks the
 * drawing by counting pixels. It also saves a screen capture of projected nodes and reads it back,
 * and loads a geometry file through the box's loader. A Shading3DBox is passed to drawnPixels,
 * which takes a Wire3DBox, so it is a subclass of it. Each test that opens a frame stores it in
 * frame for dispose.
 */
package std.awt3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Mq2;

public class ViewsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Frame frame;

    @After
    public void dispose() {
        if (frame != null) frame.dispose();
    }

    static Mq2 cube() {
        // Eight corners as x,y,z triples, then six four-corner faces given as corner indexes.
        return new Mq2(new double[]{0,0,0, 1,0,0, 1,1,0, 0,1,0, 0,0,1, 1,0,1, 1,1,1, 0,1,1},
            new int[][]{{3,2,1,0},{4,5,6,7},{5,4,0,1},{6,5,1,2},{2,3,7,6},{3,0,4,7}});
    }

    /** Counts pixels of the box's picture that differ from its top left corner. */
    static int drawnPixels(Wire3DBox box) {
        BufferedImage img = new BufferedImage(box.getWidth(), box.getHeight(), BufferedImage.TYPE_INT_RGB);
        box.paint(img.getGraphics());
        // The reference colour is taken at the bottom left pixel, (0, height-1).
        int bg = img.getRGB(0, img.getHeight()-1), n = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) != bg) n++;
        return n;
    }

    @Test
    public void shadingBoxShowsMeshWithControls() throws Exception {
        Shading3DBox box = new Shading3DBox();
        frame = new Frame("shading");
        frame.setLayout(new BorderLayout());
        frame.add("North", new Shading3DControlBox(box));
        frame.add("Center", box);
        frame.setSize(400, 400);
        frame.setVisible(true);
        box.addData("cube", cube());
        box.redraw();
        // Waits before painting the box into a test image.
        Thread.sleep(1500);
        assertTrue(drawnPixels(box) > 5000);
    }

    /** As agc.gui.g3d.Sshow3D uses it: a box never shown draws, z-sorted, into its caller's graphics. */
    @Test
    public void hiddenBoxDrawsIntoObject3DGraphics() throws Exception {
        Shading3DBox box = new Shading3DBox();
        box.setSize(300, 300);
        box.zsortFlag = true;
        box.addData("cube", cube());
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // The box is never added to a frame; it draws through the graphics handed in here.
        box.setObject3DGraphics(img.getGraphics());
        box.paint(img.getGraphics());
        int n = 0;
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++)
                if ((img.getRGB(x, y) & 0xffffff) != 0) n++;
        // The image starts black, so this counts the pixels drawn in other colours.
        assertTrue(n > 5000);
    }

    @Test
    public void wireBoxCapturesProjectedNodes() throws Exception {
        Wire3DBox box = new Wire3DBox();
        frame = new Frame("wire");
        frame.setLayout(new BorderLayout());
        frame.add("North", new Wire3DControlBox(box));
        frame.add("Center", box);
        frame.add("South", new View3DEditBox(box.getView(), null));
        frame.setSize(400, 500);
        frame.setVisible(true);
        box.addData("cube", cube());
        box.redraw();
        Wire3DControlDialog dialog = new Wire3DControlDialog(box);
        dialog.setVisible(true);
        Thread.sleep(1500);
        assertTrue(drawnPixels(box) > 100);
        dialog.dispose();

        String file = new File(tmp.getRoot(), "cap.ary").getPath();
        new GeomScreenCapture(box).save(file);
        Ary ary = Geogroup.loadAry(file);
        // Eight nodes, one for each corner of the cube.
        assertEquals(8, ary.nnd);
        float[] u = ary.vn.getFloat("TextureU");
        // Opposite corners of the cube land on different screen points.
        assertTrue(Math.abs(u[0] - u[6]) > 0.1f);
        // The view's spec string is stored as the capture's "View" attribute.
        assertEquals(((View3D)box.getView()).getSpec(), ary.attr.get("View"));
    }

    @Test
    public void loaderReadsGeometryFilesIntoView() throws Exception {
        String file = new File(tmp.getRoot(), "cube.mq2").getPath();
        cube().save(file);
        final StringBuffer events = new StringBuffer();
        // The executer records each command it receives, followed by ';'.
        Wire3DBox box = new Wire3DBox(new std.basic.CommandExecuter() {
            public String execute(Object o, String cmd) { events.append(cmd).append(';'); return null; }
        });
        frame = new Frame("loader");
        frame.add("Center", box);
        frame.setSize(300, 300);
        frame.setVisible(true);
        box.setData(new String[]{file}, true);
        // Polls up to 50 times at 100 ms, about 5 seconds, for the end-of-update command.
        for (int i = 0; i < 50 && events.indexOf("DATA-UPDATE-END") < 0; i++) Thread.sleep(100);
        assertTrue(events.toString(), events.indexOf("DATA-UPDATE-END") >= 0);
        // 24 is 6 faces times 4 corners, compared with the cube's 8 distinct corners.
        assertEquals(24, box.getTransformedNodes(0).length);
    }
}
