/*
 * Shows a row of checkboxes that mirror drawing flags held in a Wire3DBox. Each checkbox click
 * writes its state into the matching public field of that box and asks the box to redraw.
 * updateState copies the box's fields back into the checkboxes. setJava3DMode greys all of them
 * out while the Java 3D path is in use.
 */
package std.awt3d;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * 3D Control Panel.
 * 
 */
public class Wire3DControl extends Panel {

    Wire3DBox master;

    Checkbox quickMoveCheckbox = new Checkbox("Quick", Wire3DBox.defaultQuickMoveMode);
    Checkbox fastMoveCheckbox = new Checkbox("Fast", Wire3DBox.defaultThreadedDraw);
    Checkbox offscreenCheckbox = new Checkbox("Offscr", Wire3DBox.defaultOffscreenMode);
    Checkbox nodeDrawCheckbox = new Checkbox("Nd", Wire3DBox.defaultNodeDrawMode);
    Checkbox arrowDrawCheckbox = new Checkbox("Arrow", Wire3DBox.defaultArrowDrawMode);
    Checkbox outlineCheckbox = new Checkbox("Wire", Wire3DBox.defaultOutlineAlways);
    Checkbox threadCheckbox = new Checkbox("Fine", Wire3DBox.defaultThreadedDraw);

    public Wire3DControl(Wire3DBox w) {
        master = w;
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(quickMoveCheckbox);
        add(fastMoveCheckbox);
        add(offscreenCheckbox);
        add(nodeDrawCheckbox);
        add(arrowDrawCheckbox);
        add(outlineCheckbox);
        // The static defaults above only set the first checkbox states; this call replaces them
        // with the box's current fields when a box is given.
        updateState();
    }

    public void setJava3DMode(boolean javaMode) {
        boolean flag = !javaMode;
        quickMoveCheckbox.setEnabled(flag);
        fastMoveCheckbox.setEnabled(flag);
        offscreenCheckbox.setEnabled(flag);
        nodeDrawCheckbox.setEnabled(flag);
        arrowDrawCheckbox.setEnabled(flag);
        outlineCheckbox.setEnabled(flag);
        threadCheckbox.setEnabled(flag);
    }

    /**
     * Receive messages from checkbox to set state of master W3DBox.
     */
    public boolean action(Event ev, Object o) {
        // With no box, the event is still reported as handled, so it goes no further.
        if (master == null)
            return true;
        // Uses the old AWT event model: true marks the event as handled, while false lets a
        // non-checkbox event pass on to the container.
        if ((ev.target instanceof Checkbox)) {
            if (ev.target == outlineCheckbox)
                master.outlineAlways = outlineCheckbox.getState();
            if (ev.target == quickMoveCheckbox)
                master.quickMoveMode = quickMoveCheckbox.getState();
            if (ev.target == fastMoveCheckbox)
                master.fastMoveMode = fastMoveCheckbox.getState();
            if (ev.target == nodeDrawCheckbox)
                master.nodeDrawMode = nodeDrawCheckbox.getState();
            if (ev.target == arrowDrawCheckbox)
                master.arrowDrawMode = arrowDrawCheckbox.getState();
            if (ev.target == offscreenCheckbox)
                master.offscreenMode = offscreenCheckbox.getState();
            if (ev.target == threadCheckbox)
                master.threadedDraw = threadCheckbox.getState();
            // Redraws once after any checkbox event, even when the target matches none of the
            // fields above.
            master.redraw();
            return true;
        } else
            return false;
    }

    void updateState() { // follow state of master
        // Called from the constructor and by Wire3DControlBox; setState does not fire action
        // events, so this copy triggers no redraw.
        if (master == null)
            return;

        outlineCheckbox.setState(master.outlineAlways);
        quickMoveCheckbox.setState(master.quickMoveMode);
        fastMoveCheckbox.setState(master.fastMoveMode);
        nodeDrawCheckbox.setState(master.nodeDrawMode);
        arrowDrawCheckbox.setState(master.arrowDrawMode);
        offscreenCheckbox.setState(master.offscreenMode);
        threadCheckbox.setState(master.threadedDraw);
    }
}
