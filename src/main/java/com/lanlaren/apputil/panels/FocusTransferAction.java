package com.lanlaren.apputil.panels;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the focus on to the next component, as for the Enter key in a form field.
 */
public class FocusTransferAction implements ActionListener {
    static FocusTransferAction defaultInstance = new FocusTransferAction();

    public static FocusTransferAction getDefault() {
        return defaultInstance;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof Component) {
            ((Component)e.getSource()).transferFocus();
        }
    }
}
