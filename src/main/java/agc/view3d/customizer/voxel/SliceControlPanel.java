/*
 * Builds a nine-row AWT panel for choosing a slice axis and coordinate, stepping that coordinate,
 * switching between plane and vector display, scaling the vector length and toggling the outline.
 * Every control change goes to fireSliceCommand. It reads the selected axis, that axis's
 * coordinate field, the length field and the vectorMode and outlineMode flags, and passes them to
 * the VOXELGeomFile given by setTarget. Until setTarget is called, control changes slice nothing.
 * The item listeners update the flags before they call fireSliceCommand, so the command always
 * carries the new mode.
 */
package agc.view3d.customizer.voxel;

import agc.gui.base.NumericalTextField;

import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

/**
 * A AWT UI component for customizing the sliced plane.
 *
 */
public class SliceControlPanel extends Panel implements ControlPanel {
    /**
     * The three axis boxes share one CheckboxGroup. The selected box decides both the plane letter
     * and the coordinate field that fireSliceCommand sends.
     */
    Checkbox xc;
    Checkbox yc;
    Checkbox zc;
    NumericalTextField xcoord;
    NumericalTextField ycoord;
    NumericalTextField zcoord;
    /**
     * down and up move only the coordinate of the currently selected axis, by the amount typed in
     * delta.
     */
    Button down;
    Button up;
    NumericalTextField delta;

    /**
     * Mirrors the Plane/Vector radio pair and is passed as the vectorMode argument of each slice
     * command.
     */
    boolean vectorMode = false;
    Checkbox plane;
    Checkbox vector;
    /**
     * Vector length factor: ldown halves it and lup doubles it.
     */
    NumericalTextField length;
    Button ldown;
    Button lup;

    /**
     * Mirrors the Outline checkbox; it starts true to match the box's initial state.
     */
    boolean outlineMode = true;
    Checkbox outline;

    Button resetButton;

    Insets insets = new Insets(10, 10, 10, 10);

    /**
     * Listeners registered through addActionListener or setActionListener; all of them receive the
     * one shared action event.
     */
    Vector actionListeners = new Vector();
    ActionEvent action = new ActionEvent(this, 0, "Slice Updated");

    /**
     * Receiver of slice commands. It stays null until setTarget is called, and fireSliceCommand
     * ignores changes while it is null.
     */
    VOXELGeomFile target;

    //########################################
    SliceControlPanel() {
        // The nine rows are: three axis rows, the step row, the mode row, the length row, the
        // length-step row, the outline row and the reset row. The defaults set here are the ones
        // the Reset button restores.
        super(new GridLayout(9, 1));
        CheckboxGroup g = new CheckboxGroup();
        {
            Panel p = new Panel(new GridLayout(1, 2));
            p.add(xc = new Checkbox("X", g, true));
            p.add(xcoord = new NumericalTextField(0.0));
            this.add(p);
        }
        {
            Panel p = new Panel(new GridLayout(1, 2));
            p.add(yc = new Checkbox("Y", g, false));
            p.add(ycoord = new NumericalTextField(0.0));
            this.add(p);
        }
        {
            Panel p = new Panel(new GridLayout(1, 2));
            p.add(zc = new Checkbox("Z", g, false));
            p.add(zcoord = new NumericalTextField(0.0));
            this.add(p);
        }
        {
            Panel p = new Panel(new GridLayout(1, 3));
            p.add(delta = new NumericalTextField(0.1));
            p.add(down = new Button("Down"));
            p.add(up = new Button("Up"));
            this.add(p);
        }
        {
            Panel p = new Panel(new GridLayout(1, 3));
            CheckboxGroup mg = new CheckboxGroup();
            p.add(plane = new Checkbox("Plane", mg, true));
            p.add(vector = new Checkbox("Vector", mg, false));
            this.add(p);
        }
        {
            Panel p = new Panel(new GridLayout(1, 2));
            p.add(new Label("Length"));
            p.add(length = new NumericalTextField(0.2));
            this.add(p);
        }
        {
            Panel p = new Panel(new GridLayout(1, 2));
            p.add(ldown = new Button("Down"));
            p.add(lup = new Button("Up"));
            this.add(p);
        }
        {
            Panel p = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            p.add(outline = new Checkbox("Outline", true));
            this.add(p);
        }
        {
            Panel p = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            p.add(resetButton = new Button("Reset"));
            this.add(p);
        }

        // Listeners are wired last because they refer to the controls assigned above.
        setEventLinks();
    }

    public void addActionListener(ActionListener al) {
        actionListeners.addElement(al);
    }

    public void controlPerformed(int id) {
    }

    /**
     * Delivers the same preallocated event object to each listener in registration order.
     */
    protected void fireActionEvent() {
        for(int i = 0; i < actionListeners.size(); i++) {
            ((ActionListener)actionListeners.elementAt(i)).
                    actionPerformed(action);
        }
    }

    void fireSliceCommand() {
        if (target == null) {
            return; // no target set yet
        }
        String plane = getCurrentPlane();
        NumericalTextField currentCoord = getCurrentCoord();
        // An OutOfMemoryError thrown while slicing is caught here, printed and shown in an error
        // dialog, instead of escaping from the listener.
        try {
            target.executeSlice(plane, (float)currentCoord.getValue(),
                vectorMode, (float)length.getValue(),
                outlineMode);
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            Component frame = FrameManager.getReservedFrame();
            // Gives the reserved frame a position and size before it becomes the dialog's parent.
            frame.setBounds(200, 200, 100, 100);
            DialogPopperLoader.getDefault().error(frame, "Out of memory!!");
        }
    }

    public int getControlPanelType() {
        return 16;
    }

    /**
     * Returns the field of the selected axis. X is the fallback when neither Y nor Z is selected,
     * the same test that getCurrentPlane uses, so the coordinate and the plane letter agree.
     */
    private final NumericalTextField getCurrentCoord() {
        if (yc.getState()) {
            return ycoord;
        }
        else if (zc.getState()) {
            return zcoord;
        }
        else {
            return xcoord;
        }
    }

    private final String getCurrentPlane() {
        String plane;
        if (yc.getState()) {
            plane = "Y";
        }
        else if (zc.getState()) {
            plane = "Z";
        }
        else {
            plane = "X";
        }
        return plane;
    }

    /**
     * Gives the panel a fixed 10-pixel margin on every side.
     */
    public Insets getInsets() {
        return insets;
    }

    /**
     * Returns the panel title
     * @return a String type panel title
     */
    public String getTitle() {
        return "Volume Processing";
    }

    public void loadSettingsFrom(Properties props) {
        // not implemented yet.
    }

    /**
     * Standalone preview with no target: the controls show and react, but no slice command reaches
     * any geometry.
     */
    public static void main(String[] args) {
        Frame f = new Frame();
        f.add(new SliceControlPanel(), "Center");
        f.setSize(200, 200);
        f.setVisible(true);
    }

    public void removeActionListener(ActionListener al) {
        actionListeners.removeElement(al);
    }

    /**
     * Rounds to four decimals to drop binary drift from repeated steps. For example, 0.1 + 0.2
     * gives 0.30000000000000004, which becomes 0.3.
     */
    private final double round4(double d) {
        return (double)(Math.round(d * 10000)) / 10000.0;
    }

    /**
     * Keeps the length at six decimals. A value below 0.0000005 rounds to 0.
     */
    private final double round6(double d) {
        return (double)(Math.round(d * 1000000)) / 1000000.0;
    }

    public void saveSettingsTo(Properties props) {
        // not implemented yet.
    }

    /**
     * Replaces every registered listener with al; a null al just empties the list.
     */
    public void setActionListener(ActionListener al) {
        actionListeners.removeAllElements();
        if (al != null) {
            this.addActionListener(al);
        }
    }
    
    /**
     * Sets associations between UI control and 
     * action listener in this class.
     *
     */
    void setEventLinks() {
        
        // Only SELECTED events trigger a slice, so a deselection within the group never sends a
        // command of its own.
        xc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fireSliceCommand();
                }
            }
        });
        yc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fireSliceCommand();
                }
            }
        });
        zc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fireSliceCommand();
                }
            }
        });
        // The mode flag changes before the slice command fires, so the command carries the new
        // mode.
        plane.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    vectorMode = false;
                    fireSliceCommand();
                }
            }
        });
        vector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    vectorMode = true;
                    fireSliceCommand();
                }
            }
        });
        // The slice always uses the selected axis's field. An edit in a field whose axis is not
        // selected therefore takes effect only once that axis is chosen.
        xcoord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireSliceCommand();
            }
        });
        ycoord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireSliceCommand();
            }
        });
        zcoord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireSliceCommand();
            }
        });
        down.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Example: with Y selected at 0.3 and delta 0.1, Y becomes 0.2 and the slice is
                // taken at Y=0.2.
                NumericalTextField ntf = getCurrentCoord();
                double value = ntf.getValue() - delta.getValue();
                value = round4(value);
                ntf.setValue(value);

                fireSliceCommand();
            }
        });
        up.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                NumericalTextField ntf = getCurrentCoord();
                double value = ntf.getValue() + delta.getValue();
                value = round4(value);
                ntf.setValue(value);
                fireSliceCommand();
            }
        });
        length.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireSliceCommand();
            }
        });
        ldown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Halving repeatedly eventually reaches 0 through round6. Doubling 0 stays 0, so
                // only typing a new value or pressing Reset brings back a nonzero length.
                double value = length.getValue() / 2.0;
                value = round6(value);
                length.setValue(value);
                fireSliceCommand();
            }
        });
        lup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                double value = length.getValue() * 2.0;
                value = round6(value);
                length.setValue(value);
                fireSliceCommand();
            }
        });
        // Unlike the other boxes, both states matter here: every change updates outlineMode and
        // reslices.
        outline.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    outlineMode = true;
                }
                else {
                    outlineMode = false;
                }
                fireSliceCommand();
            }
        });
        // AWT setState does not fire item events, so vectorMode and outlineMode are reset by hand
        // and a single slice command is sent at the end.
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                xcoord.setValue(0.0);
                ycoord.setValue(0.0);
                zcoord.setValue(0.0);
                xc.setState(true);
                yc.setState(false);
                zc.setState(false);
                delta.setValue(0.1);
                length.setValue(0.2);
                plane.setState(true);
                vector.setState(false);
                vectorMode = false;
                outlineMode = true;
                fireSliceCommand();
            }
        });
    } // setEventLinks

    //########################################
    void setTarget(VOXELGeomFile target) { // package private
        this.target = target;
    }
}
