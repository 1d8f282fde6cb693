/*
 * Shows a message in an undecorated window owned by the given frame, with a raised bevel and 10 by
 * 20 pixel padding, centred on the screen when built.
 */
package com.lanlaren.apputil.panels;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * A small window, centred on the screen, that shows a message while work goes on.
 */
public class MessageWindow extends JWindow {
    JLabel label;

    public MessageWindow(Frame owner, String message) {
        super(owner);
        label = new JLabel(message);
        label.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createRaisedBevelBorder(),
            BorderFactory.createEmptyBorder(10, 20, 10, 20)));
        getContentPane().add(label, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(null);
    }

    public void setMessage(String message) {
        label.setText(message);
        // pack fits the window to the new text but keeps its top-left corner, so it is no longer
        // centred.
        pack();
    }
}
