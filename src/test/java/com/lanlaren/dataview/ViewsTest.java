/*
 * Exercises the plotting and table views. Demo mains and the generic application open frames that
 * the tests find by polling. Other tests build views directly in their own frame to drive the
 * viewport sliders and drop handling. Pictures are checked by painting a component into an image
 * and counting pixels, so the assertions depend on colours and sizes, not on exact drawings.
 * Several checks first run an empty invokeAndWait, which returns only after the events already
 * queued on the event thread have run. Every frame is disposed after each test.
 */
package com.lanlaren.dataview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.pleasure.Graph3D.TestTableModel;
import com.lanlaren.pleasure.MultiGraph.MultiGraphPanel;

public class ViewsTest {
    JFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A space separated graph file of three columns: index, sine, cosine. */
    File graphFile() throws Exception {
        File f = tmp.newFile("wave.txt");
        try (PrintWriter w = new PrintWriter(f)) {
            // 200 rows of three columns, which the loaded views report as three columns. The two
            // waves differ in period and amplitude, so the curves are distinct.
            for (int i = 0; i < 200; i++)
                w.println(i + " " + Math.sin(i / 15.) + " " + 2 * Math.cos(i / 25.));
        }
        return f;
    }

    /** The first component of the class in the shown frames' trees, waiting for it to appear. */
    static <T> T shownComponent(Class<T> cls) throws Exception {
        // Polls up to 50 times, 100 ms apart (about five seconds), and returns null when nothing
        // showing matches.
        for (int i = 0; i < 50; i++) {
            for (Frame f : Frame.getFrames()) {
                Component c = f.isShowing() ? find(f, cls) : null;
                if (c != null) return cls.cast(c);
            }
            Thread.sleep(100);
        }
        return null;
    }

    static Component find(Component c, Class<?> cls) {
        // Unlike the container searches in the other tests, this one also tests the root component
        // itself.
        if (cls.isInstance(c)) return c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                Component r = find(k, cls);
                if (r != null) return r;
            }
        return null;
    }

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Disposes every frame the JVM knows about, not only the ones this test opened.
            for (Frame f : Frame.getFrames()) f.dispose();
        });
    }

    /** Counts the pixels of the component's picture that differ from its top left corner. */
    static int drawnPixels(Component c) {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        // The top left pixel is taken as the background, and every pixel of any other colour
        // counts as drawn.
        int bg = img.getRGB(0, 0), n = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) != bg) n++;
        return n;
    }

    /** Counts the white pixels of the component's picture in the rectangle. */
    static int whitePixels(Component c, int x0, int y0, int w, int h) {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        int n = 0;
        for (int y = y0; y < y0 + h; y++)
            for (int x = x0; x < x0 + w; x++)
                if ((img.getRGB(x, y) & 0xffffff) == 0xffffff) n++;
        return n;
    }

    static <T> T shownFrame(Class<T> cls) throws Exception {
        for (int i = 0; i < 50; i++) {
            for (Frame f : Frame.getFrames())
                if (cls.isInstance(f) && f.isShowing()) return cls.cast(f);
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void basePlotViewAppPlotsTheTestTable() throws Exception {
        BasePlotViewApp.main(new String[] { "sine" });
        BasePlotViewApp app = shownFrame(BasePlotViewApp.class);
        assertNotNull(app);
        // Lets the events the main queued run before the model and the painting are checked.
        SwingUtilities.invokeAndWait(() -> {});
        // The test table model has five columns.
        assertEquals(5, app.plotPanel.dataModel.getColumnCount());
        // five sine curves over the 320x192 view
        assertTrue(drawnPixels(app.plotPanel) > 1000);
    }

    @Test
    public void baseTableViewAppShowsTheTestTable() throws Exception {
        BaseTableViewApp.main(new String[] { "table" });
        BaseTableViewApp app = shownFrame(BaseTableViewApp.class);
        assertNotNull(app);
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals(100, app.tablePanel.dataModel.getRowCount());
        assertTrue(drawnPixels(app.tablePanel) > 1000);
    }

    @Test
    public void scalableGraphViewFollowsTheViewportSliders() throws Exception {
        ScalableGraphView view = new ScalableGraphView();
        view.setModel(new DefaultGraphModel(new TestTableModel()));
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("scalable");
            frame.getContentPane().add(view);
            frame.setSize(500, 400);
            frame.setVisible(true);
        });
        ValueRangeSlider time = view.viewportPane.timeControlBar;
        // the upper half of the horizontal slider moves the range: 256 px is half its width
        time.mousePressed(new MouseEvent(time, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 2, 1, false));
        time.mouseDragged(new MouseEvent(time, MouseEvent.MOUSE_DRAGGED, 0, 0, 266, 2, 1, false));
        Rect2D vp = view.getViewport();
        // From the unit square, the half-width drag moves x from 0 to 0.5 and keeps the width at
        // 1. The plot body's model gets the same x.
        assertEquals(0.5, vp.x, 1e-9);
        assertEquals(1.0, vp.width, 1e-9);
        assertEquals(vp.x, view.plotBody.dataModel.getViewport().x, 1e-9);

        // the lower half of the vertical slider scales the range about its centre
        ValueRangeSlider value = view.viewportPane.valueControlBar;
        value.mousePressed(new MouseEvent(value, MouseEvent.MOUSE_PRESSED, 0, 0, 25, 10, 1, false));
        // Dragging down from y 10 to 4000 shrinks the range far below its size. The test expects
        // the height to end at 1e-5 with the centre still at 0.5.
        value.mouseDragged(new MouseEvent(value, MouseEvent.MOUSE_DRAGGED, 0, 0, 25, 4000, 1, false));
        vp = view.getViewport();
        assertEquals(1e-5, vp.height, 1e-12);
        assertEquals(0.5, vp.y + vp.height / 2, 1e-9);

        // reset brings back the unit square
        view.viewportPane.resetButton.doClick();
        vp = view.getViewport();
        assertEquals(0, vp.x, 1e-9);
        // Both x and height return to the unit square's values.
        assertEquals(1, vp.height, 1e-9);
    }

    @Test
    public void scalableTableViewShowsTheValuesWhenZoomedIn() throws Exception {
        ScalableTableView view = new ScalableTableView();
        view.setModel(new TestTableModel());
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("table");
            frame.getContentPane().add(view);
            frame.setSize(500, 400);
            frame.setVisible(true);
        });
        // the whole table: 100 rows of under 4 pixels, a white grid line each and no text
        int w = view.tableBody.getWidth() / 5, h = view.tableBody.getHeight() / 5;
        assertTrue(whitePixels(view.tableBody, w / 2, 2, 1, h - 4) > 10);
        // five rows: the first cell is one row high and shows its value "0.0" in white
        view.setViewport(new Rect2D(0, 0, 1, 0.05));
        assertEquals(0.05, view.viewportPane.getViewport().height, 1e-9);
        // At 0.05 of the height only five rows show, so the strip stays within one cell and
        // crosses no grid line.
        assertEquals(0, whitePixels(view.tableBody, w / 2, 2, 1, h - 4));
        // The left half of that cell, inset by 2 px, holds the white text.
        assertTrue(whitePixels(view.tableBody, 2, 2, w / 2 - 4, h - 4) > 10);
    }

    @Test
    public void viewportPaneMapsGraphAndPixelCoordinates() {
        ViewportPane pane = new ViewportPane();
        pane.setViewport(new Rect2D(0.2, 0.2, 0.5, 0.3));
        // graph coordinates: the value slider runs bottom up
        assertEquals(0.5, pane.valueControlBar.getValueMin(), 1e-9);
        assertEquals(0.8, pane.valueControlBar.getValueMax(), 1e-9);
        Rect2D r = pane.getViewport();
        assertEquals(0.2, r.y, 1e-9);
        assertEquals(0.3, r.height, 1e-9);

        pane.setCoordinateSystem(ViewportPane.PIXEL_COORDINATE);
        pane.setViewport(new Rect2D(0.1, 0.2, 0.5, 0.3));
        // In pixel coordinates nothing is flipped: the value minimum is y, 0.2, and the time
        // maximum is x plus width, 0.1 + 0.5 = 0.6.
        assertEquals(0.2, pane.valueControlBar.getValueMin(), 1e-9);
        assertEquals(0.6, pane.timeControlBar.getValueMax(), 1e-9);
    }

    @Test(timeout = 20000) // a load error opens a dialog that waits
    public void simpleGraphWindowPlotsTheLoadedFile() throws Exception {
        GenericApplication.main(new String[] { "com.lanlaren.pleasure.services.SimpleGraphConfig",
            "file:" + graphFile().getPath() });
        ScalableGraphView view = shownComponent(ScalableGraphView.class);
        assertNotNull(view);
        // The view's model is set later than the view appears, so it is polled for up to five
        // seconds before use.
        for (int i = 0; i < 50 && view.plotBody.dataModel == null; i++) Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> {});
        // Three columns, as written by graphFile.
        assertEquals(3, view.plotBody.dataModel.getColumnCount());
        // the curves and the sliders are drawn over the view, not covered by its background
        assertTrue(drawnPixels(view) > 1000);
    }

    @Test(timeout = 20000) // a load error opens a dialog that waits
    public void multiGraphWindowPlotsTheLoadedFileAndTakesDrops() throws Exception {
        GenericApplication.main(new String[] { "com.lanlaren.pleasure.services.MultiGraphConfig",
            "file:" + graphFile().getPath() });
        MultiGraphPanel panel = shownComponent(MultiGraphPanel.class);
        assertNotNull(panel);
        ScrollablePlotView dataView = (ScrollablePlotView) find(panel, ScrollablePlotView.class);
        for (int i = 0; i < 50 && dataView.dataModel == null; i++) Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals(3, dataView.dataModel.getColumnCount());
        assertTrue(drawnPixels(dataView) > 1000);
        // drops on the plot reach the panel
        assertTrue(dataView.getDropTarget().isActive());
        assertTrue(panel instanceof DropTargetListener);
    }

    @Test
    public void channelViewTakesADroppedGraphFile() throws Exception {
        ScalableChannelView view = new ScalableChannelView();
        view.setModel(new DefaultGraphModel(new TestTableModel()));
        PlotModel model = view.dataModel;
        assertEquals(5, model.getColumnCount());
        // The drop takes a URL representation of the file's path, and a true result means the view
        // accepted it.
        assertTrue(view.setDropObject(new URLRepresentation(graphFile().getPath()), null));
        // the same model now holds the dropped graph
        assertEquals(3, view.dataModel.getColumnCount());
        assertTrue(view.dataModel == model);
    }
}
