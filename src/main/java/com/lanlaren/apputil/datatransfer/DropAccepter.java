/*
 * Tests and receives drops for a control at a given point.
 */
package com.lanlaren.apputil.datatransfer;

import java.awt.Point;

public interface DropAccepter { 
    boolean isDropAcceptable(Object control, Point pt);
    boolean setDropObject(Object control, Point pt);
}
