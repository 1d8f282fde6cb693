/*
 * Contract for plugins that report whether they have a control dialog and build one for a given
 * parent component.
 */
package com.lanlaren.apputil.plugin;

import java.awt.Component;
import java.awt.Dialog;

public interface ControlDialogSupport
{
    public boolean isControlDialogvailable();

    public Dialog getControlDialog(Component parent);
}
