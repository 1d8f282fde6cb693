/*
 * Tests the 3D CAD kit end to end: modelers fill a ModelableStorage that is saved and reloaded,
 * ShadedProjector paints a shaded image and a colour-coded pick image, and StationEventProcessor
 * turns mouse events into picks or view rotation. Station is a minimal canvas that serves as both
 * the modelable station and the command executer given to the modelers. Most of its actions do
 * nothing, and it records every pick rectangle so the tests can see what the event processor asked
 * for.
 */
package std.cad3dtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.awt.DrawableObject;
import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.CommandExecuter;
import std.basic.Vector3;

public class CadKitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The modeling canvas of agc.prepost.kcad reduced to what the kit calls. */
    static class Station extends VisualDBBox implements ModelableStation, CommandExecuter {
        /**
         * Pick rectangles in call order; a point pick is stored with zero width and height.
         */
        Vector picks = new Vector();
        Station(GeomDataStorage d, View v, GeomProjector p) {
            super(d, v, p);
            // Replaces the inherited event processor with a modeling one bound to this station and
            // view.
            eventProcessor = new ModelingEventProcessor(this, v);
        }
        public int addDrawableObject(DrawableObject o) { return 1; }
        public void dispatchRedraw() { redraw(); }
        public boolean pick(int x, int y, boolean f) { picks.addElement(new Rectangle(x, y, 0, 0)); return true; }
        public boolean pick(int x, int y, int w, int h, boolean f) { picks.addElement(new Rectangle(x, y, w, h)); return true; }
        public void pickAll() {}
        public void pickChecked() {}
        public void pickSwap() {}
        public void setSelection(Rectangle r) {}
        public void setPickTargetMode(String s) {}
        public void adjustToPicked(float f) {}
        public void clearAction() {}
        public void deleteAction() {}
        public void mainAction() {}
        public void render() {}
        public void undoAction() {}
        /**
         * Answers OK to any command without running it.
         */
        public String execute(Object o, String c) { return "OK"; }
    }

    @Test
    public void modelersFillStorageThatSavesAndLoads() throws Exception {
        ModelableStorage st = new ModelableStorage();
        View3D v = new View3D();
        Station s = new Station(st, v, new ShadedProjector());

        LineModeler lm = new LineModeler(s, st, v, s);
        lm.setNextVertex(new Vector3(0,0,0), 0);
        // Two vertices finish a line without a mainAction call; the storage holds one line
        // afterwards.
        lm.setNextVertex(new Vector3(0,0,2), 1);
        PolygonModeler pm = new PolygonModeler(s, st, v, s);
        pm.setNextVertex(new Vector3(0,0,0), 0);
        pm.setNextVertex(new Vector3(1,0,0), 1);
        pm.setNextVertex(new Vector3(1,1,0), 2);
        // The triangle (0,0),(1,0),(1,1) is added only by mainAction, and it becomes polygon 0.
        pm.mainAction();
        TrimeshModeler tm = new TrimeshModeler(s, st, v, s);
        // Five corners in the z=0 plane, a unit square plus a triangle of area 0.25, so 1.25 in
        // all; five corners give three triangles, which with the earlier triangle makes the four
        // polygons asserted below.
        float[][] pentagon = {{2,0,0},{3,0,0},{3,1,0},{2.5f,1.5f,0},{2,1,0}};
        for (int i = 0; i < pentagon.length; i++)
            tm.setNextVertex(new Vector3(pentagon[i]), 10+i);
        assertTrue(tm.mainAction());
        assertEquals(1, st.getLineListLength());
        assertEquals(4, st.getPolygonListLength());
        // The first argument reads back as imageNum and the fourth as offsetX, which the checks
        // after loading rely on.
        st.getPolygon(0).texture = new TextureMap(2, 1f, 1f, 0.25f, 0f, 0.5f, 0.5f);

        st.figureOutSize();
        File file = new File(tmp.getRoot(), "m.kcad");
        st.save(file);
        ModelableStorage back = new ModelableStorage(file);
        assertEquals(1, back.getLineListLength());
        assertEquals(4, back.getPolygonListLength());
        assertEquals(2f, back.getDimension().getMaxSize(), 1e-6f);
        TextureMap tex = back.getPolygon(0).texture;
        assertNotNull(tex);
        assertEquals(2, tex.imageNum);
        assertEquals(0.25f, tex.offsetX, 0f);
        float area = 0;
        // Polygons 1 to 3 are the trimesh triangles, because polygon 0 is the polygon modeler's
        // triangle.
        for (int i = 1; i < 4; i++) {
            Polygon3D p = back.getPolygon(i);
            assertEquals(3, p.length);
            Vector3 a = p.vertex[0], b = p.vertex[1], c = p.vertex[2];
            // Half the absolute 2D cross product; z can be ignored because every vertex lies at
            // z=0, and the three areas must add up to the pentagon's 1.25.
            area += Math.abs((b.x-a.x)*(c.y-a.y) - (c.x-a.x)*(b.y-a.y)) / 2;
        }
        assertEquals(1.25f, area, 1e-5f);
    }

    @Test
    public void shadedProjectorDrawsAndCodesPolygonsForPicking() {
        ModelableStorage st = new ModelableStorage();
        // A square from -1 to 1 around the origin covers the image centre; the small triangle at 5
        // to 6 lies far from it.
        st.addPolygon(new Vector3[]{new Vector3(-1,-1,0), new Vector3(1,-1,0), new Vector3(1,1,0), new Vector3(-1,1,0)}, 4);
        st.addPolygon(new Vector3[]{new Vector3(5,5,0), new Vector3(6,5,0), new Vector3(6,6,0)}, 3);
        View3D v = new View3D();
        v.setDimension(new Vector3(0,0,0), 4f);
        v.reset();
        ShadedProjector p = new ShadedProjector();
        p.shadeFlag = true;
        p.axisFlag = false;
        Dimension size = new Dimension(200, 200);

        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        p.setMatrix(v);
        p.draw(img.getGraphics(), st, v, size);
        Color c = new Color(img.getRGB(100, 100));
        // The centre pixel must be a lit grey, with red above zero and equal to green.
        assertTrue(c.getRed() > 0 && c.getRed() == c.getGreen());

        BufferedImage pick = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        p.drawForPick(pick.getGraphics(), st, v, size);
        // In the pick image the square, polygon 0, comes out pure red, while the corner pixel
        // (2,2), which no polygon covers, stays black.
        assertEquals(0xFF0000, pick.getRGB(100, 100) & 0xFFFFFF);
        assertEquals(0, pick.getRGB(2, 2) & 0xFFFFFF);
    }

    @Test
    public void stationProcessorPicksByClickAndRectangle() {
        ModelableStorage st = new ModelableStorage();
        View3D v = new View3D();
        Station s = new Station(st, v, new GeomProjector());
        StationEventProcessor ep = new StationEventProcessor(s, v);

        ep.mouseDown(new Event(s, 0, Event.MOUSE_DOWN, 10, 20, 0, 0), 10, 20);
        ep.mouseUp(new Event(s, 0, Event.MOUSE_UP, 10, 20, 0, 0), 10, 20);
        // A press and release at one point with no drag gives a point pick at (10,20).
        assertEquals(new Rectangle(10, 20, 0, 0), s.picks.elementAt(0));

        ep.mouseDown(new Event(s, 0, Event.MOUSE_DOWN, 50, 60, 0, Event.META_MASK), 50, 60);
        ep.mouseDrag(new Event(s, 0, Event.MOUSE_DRAG, 30, 90, 0, Event.META_MASK), 30, 90);
        ep.mouseUp(new Event(s, 0, Event.MOUSE_UP, 30, 90, 0, Event.META_MASK), 30, 90);
        // With META_MASK held, the drag becomes a rectangle pick that keeps the press point as its
        // corner and stores end minus start without normalising: 30-50 = -20 wide, 90-60 = 30
        // high.
        assertEquals(new Rectangle(50, 60, -20, 30), s.picks.elementAt(1));

        float angz = v.angz;
        ep.mouseDown(new Event(s, 0, Event.MOUSE_DOWN, 10, 10, 0, 0), 10, 10);
        ep.mouseDrag(new Event(s, 0, Event.MOUSE_DRAG, 40, 10, 0, 0), 40, 10);
        ep.mouseUp(new Event(s, 0, Event.MOUSE_UP, 40, 10, 0, 0), 40, 10);
        assertEquals(2, s.picks.size());
        // A plain drag with no modifier picks nothing, so the count stays 2, and it turns the view
        // instead, changing angz.
        assertTrue(v.angz != angz);
    }
}
