/*
 * Runs ImageViewer both as an application and as an applet. As an application, main opens a static
 * frame titled with the path of the image shown, and nextImage steps through the images. As an
 * applet, it takes a comma-separated "images" parameter resolved against the document base. The
 * frame is static, so dispose closes it and clears it after each test.
 */
package std.awt.image;

import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageViewerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Frame host;

    @After
    public void dispose() {
        if (ImageViewer.frame != null) ImageViewer.frame.dispose();
        // Clearing the static field keeps a closed frame from carrying over into the next test.
        ImageViewer.frame = null;
        if (host != null) host.dispose();
    }

    File image(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // Writes a blank 20×10 PNG; only the file's existence and path matter here.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    @Test
    public void mainShowsImagesInTurn() throws Exception {
        File a = image("a.png"), b = image("b.png");
        ImageViewer.main(new String[]{a.getPath(), b.getPath()});
        assertEquals(a.getPath(), ImageViewer.frame.getTitle());
        ImageViewer viewer = (ImageViewer)ImageViewer.frame.getComponent(0);
        viewer.nextImage();
        assertEquals(b.getPath(), ImageViewer.frame.getTitle());
        viewer.nextImage();
        // A second nextImage after the last image returns to the first.
        assertEquals(a.getPath(), ImageViewer.frame.getTitle());
    }

    @Test
    public void appletTakesImagesFromParameters() throws Exception {
        image("a.png");
        image("b.png");
        final URL base = tmp.getRoot().toURI().toURL();
        ImageViewer viewer = new ImageViewer();
        viewer.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            // Only the "images" parameter is answered; every other name gives null.
            public String getParameter(String name) { return name.equals("images") ? "a.png,b.png" : null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int w, int h) {}
        });
        host = new Frame("applet");
        host.add("Center", viewer);
        host.setSize(300, 300);
        viewer.init();
        viewer.start();
        host.setVisible(true);
        assertEquals(2, viewer.images.length);
        // The second entry is "b.png" resolved against the temp folder's URL.
        assertEquals(new URL(base, "b.png"), viewer.images[1]);
    }
}
