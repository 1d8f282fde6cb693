package com.lanlaren.apputil.panels;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * An OkCancelDialog with a Default button, which runs the default actions (such as filling in
 * the default values).
 */
public class OkCancelDefaultDialog extends OkCancelDialog {
    JButton defaultButton = new JButton("Default");

    public OkCancelDefaultDialog(Component parent, String title) {
        super(parent, title);
        getButtonPane().add(defaultButton, 0);
    }

    public void addDefaultAction(ActionListener action) {
        defaultButton.addActionListener(action);
    }

    public void removeDefaultAction(ActionListener action) {
        defaultButton.removeActionListener(action);
    }
}
