/*
 * Checks the JDSV scene viewer in two ways. First, a scene holding one line per object kind is
 * loaded into a SceneImage and sent commands in the same process. Second, JdsvApp serves the same
 * scene from a child JVM, and JdsvClient, in another child JVM, sends it commands over loopback
 * port 1234.
 */
package agc.prepost.jdsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

/** JDSV: a scene of the Obj* kinds, and the server driven by JdsvClient on loopback. */
public class JdsvTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a comment line and five object lines, most with a size-and-place geometry, into the
     * per-test temporary folder and returns the path.
     */
    String scene() throws IOException {
        File f = new File(tmp.getRoot(), "t.scene");
        FileWriter w = new FileWriter(f);
        w.write("# test scene\n"
            + "label Hello -geometry 200x40+10+10\n"
            + "grid\n"
            + "newclock -geometry 100x100+10+60\n"
            + "digitalclock -geometry 100x40+120+60\n"
            + "colorbar Temp -geometry 30x200+240+10\n");
        w.close();
        return f.getPath();
    }

    @Test
    public void sceneImageLoadsAndDrawsItsObjects() throws IOException {
        SceneImage s = new SceneImage(scene(), true, false);
        // The SceneImage's parent is cast to Window and disposed in finally, so no frame stays
        // open even when a command throws.
        try {
            s.execute(new String[] {"ACTIVE", "0.5", "0"});
            s.execute(new String[] {"INIT", "0", "0"});
        } finally {
            ((Window) s.getParent()).dispose();
        }
    }

    @Test
    public void serverRunsClientCommands() throws Exception {
        Process server = UdsTestFiles.java(JdsvApp.class, "SCENE/S1:" + scene()).start();
        try {
            // Polls the server port up to 150 times, 100 ms apart (about 15 seconds), and stops at
            // the first connect that succeeds.
            for (int i = 0; i < 150; i++) {
                try {
                    new Socket("127.0.0.1", 1234).close();
                    break;
                } catch (IOException e) {
                    Thread.sleep(100);
                }
            }
            Process client = UdsTestFiles.java(JdsvClient.class, "localhost", "S1 ACTIVE 0.5 0", "WINDOW INIT 0 0")
                .redirectErrorStream(true).start();
            // Output is read in full, with stderr merged in, before waitFor, so the client cannot
            // stall on a full pipe; the text also serves as the assertion message.
            String log = new String(client.getInputStream().readAllBytes());
            assertEquals(log, 0, client.waitFor());
            // With limit -1, split keeps trailing empty pieces, so a log holding the marker twice
            // gives 3 pieces even when it ends with the marker: 3 - 1 = 2, one per command.
            assertEquals(log, 2, log.split("Received ok", -1).length - 1);
            assertTrue(server.isAlive());
        } finally {
            server.destroy();
            server.waitFor();
        }
    }
}
