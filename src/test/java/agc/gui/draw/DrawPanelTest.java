/*
 * Drags a selected rectangle in a DrawPanel by passing mouse events straight to its drag manager
 * dm, then checks the bounds it ends at.
 */
package agc.gui.draw;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class DrawPanelTest {
    static void mouse(DrawPanel dp, int id, int x, int y) {
        // Button 1 is held on press and drag and released on release, as in real mouse events.
        int mods = id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK;
        MouseEvent e = new MouseEvent(dp, id, System.currentTimeMillis(), mods, x, y, 1, false, MouseEvent.BUTTON1);
        // Calls dm's handlers directly instead of going through the event queue, so each step
        // completes before the next.
        if (id == MouseEvent.MOUSE_PRESSED) dp.dm.mousePressed(e);
        else if (id == MouseEvent.MOUSE_DRAGGED) dp.dm.mouseDragged(e);
        else dp.dm.mouseReleased(e);
    }

    @Test
    public void draggingMovesTheSelectedComponent() throws Exception {
        Frame f = new Frame();
        try {
            // the undo snapshot taken on release encodes the components by their plug-in id
            com.lanlaren.pub.appl.ClassInstanceGenerator.installPlugIn("rect", "agc.gui.draw.RectangleComponent");
            DrawPanel dp = new DrawPanel();
            f.add(dp);
            Component box = new RectangleComponent();
            dp.add(box);
            box.setBounds(50, 50, 100, 100);
            f.setSize(500, 500);
            f.setVisible(true);
            // The component must be selected first, because the drag moves the selection.
            dp.dm.selectComponent(box);
            assertEquals(1, dp.dm.getSelectedComponentCount());
            mouse(dp, MouseEvent.MOUSE_PRESSED, 100, 100);
            mouse(dp, MouseEvent.MOUSE_DRAGGED, 120, 110);
            mouse(dp, MouseEvent.MOUSE_DRAGGED, 130, 130);
            mouse(dp, MouseEvent.MOUSE_RELEASED, 130, 130);
            // Pressed at (100,100) and released at (130,130), a move of 30 on each axis: the
            // corner goes from 50,50 to 80,80 and the size stays 100. The drag through (120,110)
            // does not change the end point.
            assertEquals(new Rectangle(80, 80, 100, 100), box.getBounds());
        } finally {
            // Disposed even when an assertion fails, so no frame outlives the test.
            f.dispose();
        }
    }
}
