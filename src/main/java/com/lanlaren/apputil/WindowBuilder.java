/*
 * Creates a window owned by the given frame.
 */
package com.lanlaren.apputil;

import java.awt.Frame;
import java.awt.Window;

public interface WindowBuilder {
    Window createWindow(Frame frame);
}
