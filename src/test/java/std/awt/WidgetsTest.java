/*
 * Starts the mains of several AWT widgets, Res and two table applets. It finds their windows by
 * class and title and checks what they hold or draw. Applets are hosted by host, which stands in
 * for a browser with a stub and a frame. After each test every window is disposed. console.out is
 * deleted unless it existed before the test.
 */
package std.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.io.Res;

public class WidgetsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** ConsoleWindow logs to console.out in the working folder. */
    static final File CONSOLE_LOG = new File("console.out");
    /**
     * Evaluated when each test instance is created, so it records the file's state before that
     * test.
     */
    boolean hadConsoleLog = CONSOLE_LOG.exists();

    @After
    public void disposeAll() {
        for (Window w : Window.getWindows()) w.dispose();
        // Deletes the log only when it was absent before, so an existing console.out is kept.
        if (!hadConsoleLog) CONSOLE_LOG.delete();
    }

    /**
     * Returns the first showing window of the type whose Frame or Dialog title matches; a null
     * title matches any window.
     */
    static Window showing(Class type, String title) {
        for (Window w : Window.getWindows()) {
            String t = w instanceof Frame ? ((Frame)w).getTitle() : w instanceof java.awt.Dialog ? ((java.awt.Dialog)w).getTitle() : null;
            if (w.isShowing() && type.isInstance(w) && (title == null || title.equals(t))) return w;
        }
        return null;
    }

    /**
     * Paints the component into a fresh image, which starts all black, and counts the pixels that
     * are not black.
     */
    static int litPixels(java.awt.Component c) {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if ((img.getRGB(x, y) & 0xFFFFFF) != 0) n++;
        return n;
    }

    /** The browser's part for an applet: parameters, document base, init and start. */
    static Applet host(final Applet applet, final URL base, final Properties params) {
        // The stub answers parameters from the Properties and gives the same URL as document and
        // code base; there is no applet context.
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return params.getProperty(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int w, int h) {}
        });
        Frame f = new Frame(applet.getClass().getName());
        f.add("Center", applet);
        f.setSize(300, 250);
        // init and start run before the frame is made visible, in that order.
        applet.init();
        applet.start();
        f.setVisible(true);
        return applet;
    }

    @Test
    public void widgetMainsOpenTheirWindows() throws Exception {
        ColorWin.main(new String[0]);
        BaseColorChooser.main(new String[0]);
        LampIndicator.main(new String[0]);
        URLInputDialog.main(new String[0]);
        ConsoleWindow.main(new String[0]);
        // Pauses before looking for the windows the mains opened.
        Thread.sleep(800);
        assertNotNull(showing(ColorWin.class, "Color Pallete"));
        assertNotNull(showing(URLInputDialog.class, "URL"));
        Window console = showing(ConsoleWindow.class, "Console");
        assertNotNull(console);
        // The console window's first component must draw more than 200 non-black pixels.
        assertTrue(litPixels(((ConsoleWindow)console).getComponent(0)) > 200);

        LampIndicator lamp = new LampIndicator("Test", Color.green);
        lamp.setActive(true);
        assertTrue(lamp.isActive());
        lamp.setActive(false);
    }

    @Test
    public void resMainShowsLiteral() throws Exception {
        File props = tmp.newFile("res.properties");
        try (FileWriter w = new FileWriter(props)) { w.write("hello=Hello World\n"); }
        Res.main(new String[]{props.getPath(), "hello"});
        Frame f = (Frame)showing(Frame.class, "hello");
        assertNotNull(f);
        assertEquals("Hello World", ((Label)f.getComponent(0)).getText());
    }

    @Test
    public void tableAppletsDrawTheirTables() throws Exception {
        File table = tmp.newFile("xy.tbl");
        // The header "3 2" is followed by three rows of two numbers.
        try (FileWriter w = new FileWriter(table)) { w.write("3 2\n1 2\n5 6\n10 15\n"); }
        Properties params = new Properties();
        // Both applets get the same "name" parameter, the table's file name; the document base is
        // the temp folder.
        params.put("name", "xy.tbl");
        URL base = tmp.getRoot().toURI().toURL();
        GraphBox graph = (GraphBox)host(new GraphBox(), base, params);
        TableBox tableBox = (TableBox)host(new TableBox(), base, params);
        Thread.sleep(300);
        assertEquals(3, graph.table.rows);
        // value[2][1] is the third row's second column, 15.
        assertEquals(15f, graph.table.value[2][1], 0f);
        BufferedImage img = new BufferedImage(300, 250, BufferedImage.TYPE_INT_RGB);
        graph.paint(img.getGraphics());
        tableBox.paint(img.getGraphics());
        assertEquals(7, tableBox.table.rows);
    }
}
