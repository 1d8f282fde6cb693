/*
 * Shows modal option-pane dialogs: an error message, and warnings that ask yes/no or
 * yes/no/cancel. The confirm methods return the JOptionPane option constant for the button
 * pressed, or CLOSED_OPTION if the dialog is closed.
 */
package agc.gui.compo;

import java.awt.Component;

import javax.swing.JOptionPane;

// Swing versioni of Dialog Commons

public class SwingDialogPopper  {
	public void error(Component parent, String msg) { 
		JOptionPane.showMessageDialog(parent, msg, "Error", JOptionPane.ERROR_MESSAGE);
        }

	public int warningYesNo(Component parent, String msg) {
		return JOptionPane.showConfirmDialog(parent, msg, "Warning",
				 JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	public int warningYesNoCancel(Component parent, String msg) {
		return JOptionPane.showConfirmDialog(parent, msg, "Warning",
				 JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	}
}
