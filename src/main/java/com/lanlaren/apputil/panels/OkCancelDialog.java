/*
 * Builds an application-modal dialog whose center pane the caller fills, with OK and Cancel in a
 * right-aligned row below, and records how it was closed. OK, Cancel, the close box and Enter all
 * end in fireOK or fireCancel, which set the ok flag and hide the dialog. Because setVisible(true)
 * clears the flag and blocks while the dialog is modal, a caller shows the dialog and then reads
 * isOK once that call returns.
 */
package com.lanlaren.apputil.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A modal dialog with OK and Cancel buttons under a user pane that the caller fills; isOK tells
 * after closing whether the user chose OK.
 */
public class OkCancelDialog extends JDialog {
    JPanel userPane = new JPanel(new BorderLayout());
    JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton okButton = new JButton("OK");
    JButton cancelButton = new JButton("Cancel");
    /**
     * Result of the last close: true only after fireOK, and reset to false each time the dialog is
     * shown.
     */
    boolean ok;

    public OkCancelDialog(Component parent, String title) {
        // The owner is the parent itself when it is a window, otherwise the window that holds it,
        // so a button inside a frame still gives the dialog that frame as owner.
        super(parent instanceof Window ? (Window)parent : SwingUtilities.getWindowAncestor(parent),
              title, ModalityType.APPLICATION_MODAL);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(userPane, BorderLayout.CENTER);
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        buttonPane.add(okButton);
        buttonPane.add(cancelButton);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireOK();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireCancel();
            }
        });
        // The close box does not hide the dialog by itself; the listener below sends it through
        // fireCancel, so isOK is false afterwards.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fireCancel();
            }
        });
        // Enter anywhere in the dialog presses OK.
        getRootPane().setDefaultButton(okButton);
    }

    public JPanel getUserPane() {
        return userPane;
    }

    protected JPanel getButtonPane() {
        return buttonPane;
    }

    public boolean isOK() {
        return ok;
    }

    /**
     * Closes the dialog as by OK.
     */
    public void fireOK() {
        ok = true;
        setVisible(false);
    }

    /**
     * Closes the dialog as by Cancel.
     */
    public void fireCancel() {
        ok = false;
        setVisible(false);
    }

    public void setVisible(boolean b) {
        // Clearing the flag before showing keeps an earlier OK from counting for this showing.
        if (b) ok = false;
        super.setVisible(b);
    }
}
