/*
 * Adds selection operations to a DrawableObject: picking by one or two coordinate pairs with a
 * flag, picking all, checked or swapped items, and adjusting picked items to a value.
 */
package std.awt;

import java.awt.Rectangle;

//
// [PickableObject.java]
// 　　ピック可能なオブジェクトのためのinterface
//

public interface PickableObject extends DrawableObject {
    // ピック
    public boolean pick(int x, int y, boolean flag);
    public boolean pick(int x1, int y1, int x2, int y2, boolean flag);
    public void pickAll();
    public void pickChecked();
    public void pickSwap();

    public void setSelection(Rectangle _rect);

    public void setPickTargetMode(String operator);
    public void adjustToPicked(float newvalue);
}
