package agc.vhf.demos;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Frame;
import java.io.File;

import org.junit.Test;

public class LiveAnimTest {
    /** Does the browser's part: a frame, init and start. */
    static void run(Applet applet) throws Exception {
        Frame frame = new Frame();
        frame.add(applet);
        frame.setSize(300, 300);
        applet.init();
        frame.setVisible(true);
        applet.start();
        Thread.sleep(400);
        applet.stop();
        frame.dispose();
    }

    @Test
    public void walkersMove() throws Exception {
        LiveAnim a = new LiveAnim();
        run(a);
        assertNotNull(a.curEdge1);
        LiveAnim2 a2 = new LiveAnim2();
        run(a2);
        assertNotNull(a2.curEdge1);
        LiveAnimB b = new LiveAnimB();
        run(b);
        assertNotNull(b.curBox1);
        LiveAnimC c = new LiveAnimC();
        run(c);
        assertNotNull(c.curBox1);
        // LiveAnimD also writes its model and motion to model.dat and matrix.dat in the working
        // folder: it runs in a JVM of its own inside a temp folder.
        File dir = java.nio.file.Files.createTempDirectory("liveanim").toFile();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), LiveAnimTest.class.getName())
            .directory(dir).inheritIO().start();
        assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
        assertTrue(p.exitValue() == 0);
        assertTrue(new File(dir, "model.dat").length() > 0);
    }

    /** In the child JVM: run LiveAnimD. */
    public static void main(String[] args) throws Exception {
        LiveAnimD d = new LiveAnimD();
        run(d);
        System.exit(d.curBox1 != null ? 0 : 1);
    }
}
