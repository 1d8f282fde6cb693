package agc.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Answers every modal dialog as soon as it shows, as a user pressing OK would, so that no test waits
 * on a click; the messages are kept for the test to check.
 */
public class ModalDialogs implements AWTEventListener {
    public final List<String> messages = new ArrayList<String>();

    public static ModalDialogs answer() {
        ModalDialogs d = new ModalDialogs();
        Toolkit.getDefaultToolkit().addAWTEventListener(d, AWTEvent.WINDOW_EVENT_MASK);
        return d;
    }

    public void stop() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    }

    public void eventDispatched(AWTEvent e) {
        if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof Dialog)) return;
        Dialog d = (Dialog) e.getSource();
        if (!d.isModal()) return;
        JOptionPane pane = find(d);
        synchronized (messages) {
            messages.add(pane != null ? String.valueOf(pane.getMessage()) : d.getTitle());
        }
        if (pane != null) pane.setValue(JOptionPane.OK_OPTION);
        d.dispose();
    }

    static JOptionPane find(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JOptionPane) return (JOptionPane) k;
            if (k instanceof Container) {
                JOptionPane p = find((Container) k);
                if (p != null) return p;
            }
        }
        return null;
    }
}
