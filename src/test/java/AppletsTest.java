/*
 * Tests three AWT applets (border, image and tab), each hosted in a 500x300 AppletFrame. Every
 * test disposes of its frame in finally, so the window is closed even when an assertion fails.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brivolor.awt.BorderPanel;
import brivolor.awt.ImagePanel;
import brivolor.awt.TabPanel;
import brivolor.awt.TabStrip;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class AppletsTest {

    /** BorderTest lays its five bordered panels into the outer bordered panel. */
    @Test
    public void borderTestShowsFivePanels() {
        BorderTest applet = new BorderTest();
        AppletFrame f = new AppletFrame(applet, 500, 300);
        try {
            // The first child of each applet is the panel under test.
            Container outer = (Container) applet.getComponent(0);
            assertTrue(outer instanceof BorderPanel);
            assertEquals(5, outer.getComponentCount());
            assertEquals(BorderPanel.RAISED, ((BorderPanel) outer).getBorderStyle());
        } finally {
            f.dispose();
        }
    }

    /** ImageTest shows its four icons, each framed by its offset. */
    @Test
    public void imageTestLoadsItsIcons() {
        ImageTest applet = new ImageTest();
        AppletFrame f = new AppletFrame(applet, 500, 300);
        try {
            Container p = (Container) applet.getComponent(0);
            assertEquals(4, p.getComponentCount());
            // a 1x1 icon with offset 5 on each side
            assertEquals(new Dimension(11, 11), ((ImagePanel) p.getComponent(0)).getPreferredSize());
        } finally {
            f.dispose();
        }
    }

    /** Clicking tab 5 reaches TabTest's listener, which swaps which of tabs 3 and 4 is enabled. */
    @Test
    public void tabClickReachesTheListener() {
        TabTest applet = new TabTest();
        AppletFrame f = new AppletFrame(applet, 500, 300);
        try {
            // Lays out the frame first, so the strip has a real width; at width 0 the computed
            // click x would be 0.
            f.validate();
            TabPanel panel = (TabPanel) applet.getComponent(0);
            TabStrip strip = null;
            for (Component c : panel.getComponents())
                if (c instanceof TabStrip)
                    strip = (TabStrip) c;
            // With full-width tabs the tabs span the whole strip, so a press at nine tenths of the
            // width (450 on a 500-pixel strip) lands in the rightmost tab.
            strip.fullWidthTabs = true;
            int x = strip.getWidth() * 9 / 10;
            // A single button press, no modifiers, at y=5, close to the top of the strip.
            strip.dispatchEvent(new MouseEvent(strip, MouseEvent.MOUSE_PRESSED, 0, 0, x, 5, 1, false));
            // The swap is checked through selectPane: after the click it must refuse Tab 4 and
            // accept Tab 3.
            assertFalse(strip.selectPane("Tab 4"));
            assertTrue(strip.selectPane("Tab 3"));
        } finally {
            f.dispose();
        }
    }
}
