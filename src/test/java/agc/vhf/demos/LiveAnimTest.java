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
        // LiveAnimD also writes its model and motion to model.dat and matrix.dat in the working folder
        File model = new File("model.dat"), matrix = new File("matrix.dat");
        boolean had = model.exists() || matrix.exists();
        LiveAnimD d = new LiveAnimD();
        try {
            run(d);
            assertNotNull(d.curBox1);
            assertTrue(model.length() > 0);
        } finally {
            if (!had) {
                model.delete();
                matrix.delete();
            }
        }
    }
}
