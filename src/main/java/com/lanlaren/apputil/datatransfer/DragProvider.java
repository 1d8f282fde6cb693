/*
 * Reports whether a drag may begin at a point and what object it carries.
 */
package com.lanlaren.apputil.datatransfer;

import java.awt.Point;

public interface DragProvider {
    boolean isDragEnabledAt(Point pt);
    Object getDragObject(Point pt);
}
