/*
 * Lets a component swap the View3D it edits and report changes to ActionListeners.
 */
package std.awt3d;

import java.awt.event.ActionListener;

public interface View3DControler {
    public void setView3D(View3D view);
    public View3D getView3D();
    public void addActionListener(ActionListener l);
}
