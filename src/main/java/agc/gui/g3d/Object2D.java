package agc.gui.g3d;

import std.basic.Str;

/**
 *
 * A graphical visual component in 2D(screen) space.
 */
public abstract class Object2D extends Cast {
    /**
     * Draw this object on G.
     */
    public abstract void draw(GraphicsContext gc);

    /**
     * Screen-space objects are never picked by default.
     */
    public boolean pick(Picking pk) {
        return false;
    }

    public String[] getClassNameList() {
        return Str.concatArray(super.getClassNameList(), "Object2D");
    }
}
