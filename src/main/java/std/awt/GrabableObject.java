/*
 * Callback contract: canGrab vets a rectangle before grab receives it.
 */
package std.awt;

import java.awt.Rectangle;

public interface GrabableObject {
    public boolean canGrab( Rectangle area );
    public void grab( Rectangle area );
}
