/*
 * Plays the browser's part for the 3D applet: a stub hands it a parameter naming a square quad
 * file in a temporary folder, and the applet is put in a frame, initialized and started. The test
 * then polls the visualizer until the data appears and checks that one data set was loaded.
 */
package agc.visual;

import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.geo.Mq2;

public class Standard3DAppletTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsDataNamedInParameters() throws Exception {
        float[][] nd = {{0,0,0},{1,0,0},{1,1,0},{0,1,0}};
        // A single unit square as one quad.
        new Mq2(nd, new int[][] {{0,1,2,3}}).save(new File(tmp.getRoot(), "sq.mq2").getPath());
        // Document and code base are the temporary folder, so the relative name in the parameter
        // resolves to the saved file.
        final URL base = tmp.getRoot().toURI().toURL();
        final Properties params = new Properties();
        params.put("data", "sq.mq2");
        Standard3DApplet applet = new Standard3DApplet();
        // the browser's part: parameters, bases, a frame, init and start
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return params.getProperty(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        Frame frame = new Frame();
        frame.add(applet);
        frame.setSize(400, 400);
        try {
            applet.init();
            frame.setVisible(true);
            applet.start();
            // Up to 50 polls of 100 ms, about 5 s, for the data to load.
            for (int i = 0; i < 50 && applet.visualizer.getAllData().length == 0; i++) Thread.sleep(100);
            assertEquals(1, applet.visualizer.getAllData().length);
        } finally {
            // Stopped and disposed even when an assertion fails.
            applet.stop();
            frame.dispose();
        }
    }
}
