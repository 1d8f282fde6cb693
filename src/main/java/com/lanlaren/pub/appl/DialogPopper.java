/*
 * Declares info, error and confirmation dialogs shown relative to a GUI component, given either a
 * prepared dialog component or a message string; confirmations return YES, NO or CANCEL.
 */
package com.lanlaren.pub.appl;

import java.awt.Component;

public interface DialogPopper {
    static final int YES = 0;
    static final int NO = 1;
    static final int CANCEL = 2;

    void close();

    void info(Component gui, Component dialog);

    void info(Component gui, String message);

    void error(Component gui, Component dialog);

    void error(Component gui, String message);

    int comfirmYesNo(Component gui, Component dialog);

    int comfirmYesNo(Component gui, String message);

    int comfirmYesNoCancel(Component gui, Component dialog);

    int comfirmYesNoCancel(Component gui, String message);

}
