/*
 * Puts a Wire3DControl inside a border-layout panel and adds a GraphicsAnalizerBox to that
 * control's row, both tied to the same Wire3DBox. updateState and setJava3DMode are passed on to
 * the parts.
 */
package std.awt3d;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * ControlBox --
 * ControlBox is Panel including Wire3DControl and GraphicsAnalizerBox,
 * used at Wire3DControlDialog.
 *
 */
public class Wire3DControlBox extends Panel {

    protected Panel mainBar;
    protected Wire3DControl c;
    protected GraphicsAnalizerBox analyzer;

    public Wire3DControlBox(Wire3DBox b) {
        mainBar = new Panel();
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        mainBar.setLayout(new BorderLayout(0, 0));
        this.c = new Wire3DControl(b);
        mainBar.add("Center", c);
        this.analyzer = new GraphicsAnalizerBox(b);
        // Added to the control rather than to mainBar, so it flows after the checkboxes in the
        // same row.
        c.add(analyzer);
        this.add(mainBar);
    }
    
    public void updateState() { // from master to local
        c.updateState();
    }	
    
    public void setJava3DMode(boolean flag) {
        c.setJava3DMode(flag);
        analyzer.setJava3DMode(flag);
    }	
}
