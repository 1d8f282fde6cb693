/*
 * Saves a three-node edge file, asks DefaultAppDatabase to open it, then searches the open frames
 * for a showing ViewerApp titled with the file name. ModalDialogs.answer is started before the
 * open so any dialog is answered and recorded, and an empty message list means none appeared; the
 * dialog handler is stopped and the viewer disposed in finally.
 */
package agc.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import agc.util.ModalDialogs;
import agc.view3d.ViewerApp;

import java.awt.Frame;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.geo.Edg;

/** The file manager's opener table starts the viewer named for a suffix, by class name. */
public class DefaultAppDatabaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void edgFileOpensInTheGeometryViewer() throws Exception {
        Edg edge = new Edg(new float[][] {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}}, new int[][] {{0, 1}, {1, 2}});
        File file = new File(tmp.getRoot(), "line.edg");
        edge.save(file.getPath());
        ModalDialogs dialogs = ModalDialogs.answer();
        ViewerApp app = null;
        try {
            new DefaultAppDatabase().open(file.getPath(), null);
            for (Frame f : Frame.getFrames()) if (f instanceof ViewerApp && f.isShowing()) app = (ViewerApp) f;
            assertNotNull(app);
            assertEquals("line.edg", app.getTitle());
            assertEquals("[]", dialogs.messages.toString());
        } finally {
            dialogs.stop();
            if (app != null) app.dispose();
        }
    }
}
