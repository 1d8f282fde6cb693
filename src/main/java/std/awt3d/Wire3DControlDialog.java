package std.awt3d;

import std.awt.CoolDialog;
import std.awt.WindowUtil;

/**
 * This is Dialog including _FULL_ Wire3DControlBox.
 * 
 */
public class Wire3DControlDialog extends CoolDialog {
    private Wire3DControlBox controlBox;

    /**
     *Creates an instance of Wire3DControlDialog
     */
    public Wire3DControlDialog(Wire3DBox box) {
        super( WindowUtil.getFrame(box), "Graphics Mode", false);
        controlBox = new Wire3DControlBox(box);
        add("Center",controlBox);
        pack();
    }
}
