/*
 * Starts the file manager on a temporary folder that holds one text file and finds the tree panel
 * in its window. It then selects that file on the event thread and checks that a text editor
 * window opens with the file's exact contents. The temporary folder rule supplies the directory.
 * The after-hook disposes every window so the next test's search of showing frames cannot find a
 * leftover one.
 */
package agc.gui.fileman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.gui.compo.StringModelData;
import agc.gui.compo.TreePanel;
import agc.gui.editor.TextEditor;

public class FileManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void closeAll() {
        // Window.getWindows also returns owned windows and dialogs, so disposing each one leaves
        // nothing showing for later frame scans.
        for (Window w : Window.getWindows()) w.dispose();
    }

    /**
     * Depth-first search of the component tree. It returns the first TreePanel met at any depth,
     * or null when there is none.
     */
    static TreePanel findTreePanel(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof TreePanel) return (TreePanel) k;
            if (k instanceof Container) {
                TreePanel t = findTreePanel((Container) k);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void showsTheTreeAndOpensAPickedTextFile() throws Exception {
        File f = tmp.newFile("notes.txt");
        Files.write(f.toPath(), "some notes\n".getBytes());
        FileManager.main(new String[] {tmp.getRoot().getPath()});
        FileManager fm = null;
        // If more than one showing FileManager exists, the last one in getFrames order is kept.
        for (Frame fr : Frame.getFrames()) if (fr instanceof FileManager && fr.isShowing()) fm = (FileManager) fr;
        assertNotNull(fm);
        JTree tree = findTreePanel(fm.getContentPane()).getTree();
        TreeModel model = tree.getModel();
        Object root = model.getRoot();
        // Exactly one child is expected because notes.txt is the only entry in the temporary root.
        assertEquals(1, model.getChildCount(root));
        Object file = model.getChild(root, 0);
        // The selection is made on the event thread, as a user's click would be, with a path from
        // the root to its single child.
        EventQueue.invokeAndWait(() -> tree.setSelectionPath(new TreePath(new Object[] {root, file})));
        // An empty task is queued behind the selection. Waiting for it means events posted before
        // it have been handled before the editor frame is looked for.
        EventQueue.invokeAndWait(() -> { });
        TextEditor ed = null;
        for (Frame fr : Frame.getFrames()) if (fr instanceof TextEditor && fr.isShowing()) ed = (TextEditor) fr;
        assertNotNull("a TextEditor opens the picked .txt file", ed);
        // The comparison includes the trailing newline, so the editor must keep the file's text
        // unchanged.
        assertEquals("some notes\n", ((StringModelData) ed.getModelData()).getText());
    }
}
