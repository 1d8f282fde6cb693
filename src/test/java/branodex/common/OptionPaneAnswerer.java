/*
 * A daemon thread that, every 50 ms, goes through the showing dialogs on the event thread and
 * clicks the first button of any option pane it finds, keeping the pane's message. Tests call
 * waitFor to block until a message with a given start has been answered, and finish to end the
 * loop. The message list is shared between this thread and the test thread, so every access holds
 * its lock.
 */
package branodex.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the option panes (confirmations, end messages) the tools show, with their first button
 * (OK), and keeps their messages, so that a test never waits for a click.
 */
public class OptionPaneAnswerer extends Thread {

    private final List<String> messages = new ArrayList<String>();
    /**
     * Volatile, so finish on the test thread is seen by the loop.
     */
    private volatile boolean answering = true;

    public OptionPaneAnswerer() {
        // A daemon thread does not keep the JVM alive after the tests; the constructor starts it,
        // so no separate start call is needed.
        setDaemon(true);
        start();
    }

    public void run() {
        while (answering) {
            try {
                // Windows and panes are Swing state, so they are read and clicked on the event
                // thread, and the loop waits for that pass before sleeping.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        for (Window w : Window.getWindows()) {
                            JOptionPane op = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class) : null;
                            if (op != null) {
                                synchronized (messages) {
                                    messages.add(String.valueOf(op.getMessage()));
                                }
                                // The first JButton found depth first in the pane is clicked; for
                                // these panes that is OK.
                                find(op, JButton.class).doClick();
                            }
                        }
                    }
                });
                Thread.sleep(50);
            } catch (Exception e) {
            }
        }
    }

    public void finish() {
        answering = false;
    }

    /** Waits until a message starting with the text was answered (at most 30 s). */
    public void waitFor(String start) throws InterruptedException {
        // Up to 300 checks at 100 ms, about 30 s.
        for (int i = 0; i < 300; i++) {
            synchronized (messages) {
                for (String m : messages)
                    if (m.startsWith(start))
                        return;
            }
            Thread.sleep(100);
        }
        // The lock is held while the list is turned into the error text.
        synchronized (messages) {
            throw new AssertionError("no message \"" + start + "\" in " + messages);
        }
    }

    /**
     * Returns the first component of the given class found depth first under the container, or
     * null.
     */
    static <T> T find(Container c, Class<T> k) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x))
                return k.cast(x);
            if (x instanceof Container) {
                T r = find((Container) x, k);
                if (r != null)
                    return r;
            }
        }
        return null;
    }
}
