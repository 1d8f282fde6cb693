/*
 * Builds an MDI application on the event thread and launches two text editor applications inside
 * it. It checks that they join its desktop group, use its internal desktop and are listed in its
 * window menu. Arrange commands are then run on the event thread and the frame bounds are
 * compared. Closing one application shrinks the group to one. The finally block disposes the MDI
 * frame, removes it from the system desktop's group and restores user.dir.
 */
package com.lanlaren.apputil.mdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.DesktopGroup;
import com.lanlaren.apputil.SystemDesktop;
import com.lanlaren.apputil.generic.InternalGenericApplication;
import com.lanlaren.apputil.generic.units.TextEditorPanelConfig;
import com.lanlaren.apputil.menu.EditableJMenu;

import java.awt.Rectangle;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MDIApplicationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Applications open inside the desktop, are listed in the window menu, and cascade or tile. */
    @Test
    public void applicationsOpenInsideAndArrange() throws Exception {
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", tmp.getRoot().getPath());
        // One-element arrays carry the objects out of the lambda, because locals captured by a
        // lambda must stay effectively final.
        MDIApplication[] mdi = new MDIApplication[1];
        Application[] apps = new Application[2];
        SwingUtilities.invokeAndWait(() -> {
            mdi[0] = new MDIApplication();
            ApplicationLauncher.launch(mdi[0]);
            for (int i = 0; i < 2; i++) {
                apps[i] = new InternalGenericApplication(new TextEditorPanelConfig());
                mdi[0].launchApplication(apps[i]);
            }
        });
        try {
            assertEquals(2, mdi[0].getDesktopGroup().size());
            assertTrue(apps[0].getDesktop() == mdi[0].getMDIDesktop());
            // The window menu is menu 1 of the MDI frame's bar.
            JMenu window = mdi[0].getFraming().getJMenuBar().getMenu(1);
            assertTrue(window instanceof EditableJMenu);
            // The newest application is the last item of the window menu, so the title there
            // matches apps[1]. Both sides are trimmed before comparing.
            assertEquals(apps[1].getTitle().trim(), window.getItem(window.getItemCount() - 1).getText().trim());

            // The command goes to one inner application, yet both frames end up side by side on
            // the same row.
            SwingUtilities.invokeAndWait(() -> apps[1].execute("ARRANGE_HORIZONTALLY"));
            Rectangle a = apps[0].getFraming().getBounds(), b = apps[1].getFraming().getBounds();
            assertEquals(a.y, b.y);
            assertTrue(a.x != b.x);
            SwingUtilities.invokeAndWait(() -> mdi[0].execute("SHOW_CASCADED"));
            a = apps[0].getFraming().getBounds();
            b = apps[1].getFraming().getBounds();
            // Cascading offsets each frame in both x and y.
            assertTrue(a.x != b.x && a.y != b.y);

            SwingUtilities.invokeAndWait(() -> apps[0].closeWindow());
            assertEquals(1, mdi[0].getDesktopGroup().size());
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                DesktopGroup g = SystemDesktop.getDefault().getDesktopGroup();
                mdi[0].getFraming().dispose();
                // Takes the MDI application out of the default system desktop's group as well as
                // closing its frame.
                g.removeApplication(mdi[0]);
            });
            System.setProperty("user.dir", userDir);
        }
    }
}
