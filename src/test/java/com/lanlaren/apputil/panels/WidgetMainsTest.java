/*
 * Runs the main methods of several widget demos and inspects the windows they open. The windows
 * that exist when the test instance is made are recorded first. JUnit makes one instance per test
 * method, so newFrame finds only a frame opened by the test and closeNewWindows disposes only
 * those. The URL dialog test answers the dialog from a Swing timer, because showing the dialog
 * does not return until it is answered.
 */
package com.lanlaren.apputil.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaren.apputil.layouts.VerticalFlowLayout;
import com.lanlaren.apputil.panels.runmon.RuntimeMonitor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

public class WidgetMainsTest {
    /**
     * Filled by the instance initializer below before any test runs on this instance.
     */
    List<Window> before = new ArrayList<>();

    { for (Window w : Window.getWindows()) before.add(w); }

    @After
    public void closeNewWindows() {
        // Windows the test opened are disposed. Windows that existed before it stay open.
        for (Window w : Window.getWindows()) if (!before.contains(w)) w.dispose();
    }

    Frame newFrame() {
        // Disposed frames are still listed by Frame.getFrames, so the visibility check skips
        // frames an earlier step closed.
        for (Frame f : Frame.getFrames()) if (!before.contains(f) && f.isVisible()) return f;
        return null;
    }

    /**
     * Depth-first search for the first component of the type under the container, or null.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) return type.cast(x);
            if (x instanceof Container) {
                T t = find((Container) x, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** TCardList's main shows its twelve cards as table rows, each drawn by an IconCard. */
    @Test
    public void cardListMain() throws Exception {
        SwingUtilities.invokeAndWait(() -> TCardList.main(new String[0]));
        JTable table = find(newFrame(), JTable.class);
        assertEquals(12, table.getRowCount());
        // Asks the renderer for row 0, column 0 as a selected, unfocused cell. Its preferred
        // height must match the table's row height.
        Component c = table.getCellRenderer(0, 0).getTableCellRendererComponent(table, table.getValueAt(0, 0), true, false, 0, 0);
        assertTrue(c instanceof IconCard);
        assertEquals(table.getRowHeight(), ((IconCard) c).getPreferredSize().height);
    }

    /** The monitor and layout mains open their frames. */
    @Test
    public void monitorAndLayoutMains() throws Exception {
        SwingUtilities.invokeAndWait(() -> RuntimeMonitor.main(new String[0]));
        assertTrue(find(newFrame(), LEDLevelBar.class) != null);
        // Closing the monitor frame here makes newFrame pick the layout demo's frame next.
        closeNewWindows();
        SwingUtilities.invokeAndWait(() -> VerticalFlowLayout.main(new String[0]));
        Container p = (Container) newFrame().getComponent(0);
        assertEquals(3, p.getComponentCount());
        // The vertical flow places the first component above the second.
        assertTrue(p.getComponent(0).getY() < p.getComponent(1).getY());
    }

    /** URLInputDialog, opened as its main does, waits for the user; OK with the defaults gives an http URL. */
    @Test
    public void urlInputDialogMain() throws Exception {
        // the pleasure plug-ins, when another test of this JVM started them, set other defaults
        URLInputDialog.defaultProtocol = "http";
        URLInputDialog.defaultPort = 80;
        URLInputDialog.defaultHost = "localhost";
        URLInputDialog.defaultPath = "/index.html";
        // Every 500 ms, presses OK on any visible URLInputDialog. The timer runs on the event
        // thread, which keeps dispatching while setVisible waits.
        Timer t = new Timer(500, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof URLInputDialog && w.isVisible()) ((URLInputDialog) w).fireOK();
        });
        t.start();
        Frame f = new Frame();
        URLInputDialog d = new URLInputDialog(f);
        try {
            SwingUtilities.invokeAndWait(() -> d.setVisible(true));
            assertTrue(d.isOK());
            assertEquals("http://localhost:80/index.html", d.getURL().toString());
        } finally {
            // The timer is stopped in finally so it cannot press OK on a dialog of a later test.
            t.stop();
            f.dispose();
        }
    }
}
