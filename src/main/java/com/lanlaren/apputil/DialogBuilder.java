/*
 * Factory that builds a Dialog owned by the given Frame.
 */
package com.lanlaren.apputil;

import java.awt.Dialog;
import java.awt.Frame;

public interface DialogBuilder {
    Dialog createDialog(Frame frame);
}
