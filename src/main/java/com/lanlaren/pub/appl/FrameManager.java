package com.lanlaren.pub.appl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Vector;

/**
 * Keeps the frames of the application: a hidden reserved frame that owns dialogs, a pool of
 * disposed frames that getFrame hands out again, and the placement of new windows on the screen.
 */
public class FrameManager {
    /** cascade step in pixels */
    static final int DD = 20;
    /** pixels kept free at the bottom of the screen */
    static final int BOTTOM_MARGIN = 50;

    static Frame reservedFrame;
    /** frames given back by dispose(), reused by getFrame() */
    static Vector pool = new Vector();

    /**
     * The hidden frame shared as owner of dialogs that have no window of their own.
     */
    public static synchronized Frame getReservedFrame() {
        if (reservedFrame == null) {
            reservedFrame = new Frame();
        }
        return reservedFrame;
    }

    /**
     * The frame that holds the component, or the reserved frame when it stands in none.
     */
    public static Frame getTopFrame(Component c) {
        for (Component p = c; p != null; p = p.getParent()) {
            if (p instanceof Frame) {
                return (Frame) p;
            }
        }
        return getReservedFrame();
    }

    /**
     * The window that holds the component, or null when it stands in none.
     */
    public static Window getTopWindow(Component c) {
        for (Component p = c; p != null; p = p.getParent()) {
            if (p instanceof Window) {
                return (Window) p;
            }
        }
        return null;
    }

    /**
     * A frame of the same class as the given one: a disposed one of the pool, or a new one.
     */
    public static Frame getFrame(Frame f) {
        return getFrame(f.getClass().getName());
    }

    /**
     * A frame of the named class: a disposed one of the pool, or a new instance.
     */
    public static synchronized Frame getFrame(String className) {
        for (int i = 0; i < pool.size(); i++) {
            Frame f = (Frame) pool.elementAt(i);
            if (f.getClass().getName().equals(className)) {
                pool.removeElementAt(i);
                return f;
            }
        }
        return (Frame) ClassInstanceGenerator.getNewInstance(className);
    }

    /**
     * Hides the frame and keeps it for a later getFrame.
     */
    public static synchronized void dispose(Frame f) {
        f.setVisible(false);
        f.dispose();
        if (!pool.contains(f)) {
            pool.addElement(f);
        }
    }

    /**
     * Disposes the frame for good; it is not handed out again.
     */
    public static synchronized void disposePermanently(Frame f) {
        pool.removeElement(f);
        f.setVisible(false);
        f.dispose();
    }

    /**
     * Places a new window with the size of preferredBounds one step right of and below the base
     * window (or of the preferred origin), kept inside the screen.
     */
    public static void setBoundsAppropriately(Window newWindow,
            Rectangle preferredBounds, Window baseWindow) {
        Point last = (baseWindow == null) ? new Point(preferredBounds.x,
                preferredBounds.y) : baseWindow.getLocation();
        Rectangle r = new Rectangle(last.x + DD, last.y + DD,
                preferredBounds.width, preferredBounds.height);
        if (baseWindow == null) {
            r.x = preferredBounds.x;
            r.y = preferredBounds.y;
        }

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        screen.height -= BOTTOM_MARGIN;
        if (r.width > screen.width) {
            r.width = screen.width;
        }
        if (r.height > screen.height) {
            r.height = screen.height;
        }
        if (r.x + r.width > screen.width) {
            r.x = (r.x + r.width) % screen.width;
            if (r.x + r.width > screen.width) r.x = 0;
        }
        if (r.y + r.height > screen.height) {
            r.y = (r.y + r.height) % screen.height;
            if (r.y + r.height > screen.height) r.y = 0;
        }
        if (r.x < 0) r.x = 0;
        if (r.y < 0) r.y = 0;
        newWindow.setBounds(r);
    }
}
