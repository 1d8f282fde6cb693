/*
 * Modal dialog that offers three search modes as buttons. Pressing an enabled button sends its
 * SEARCHPANEL_* command to the control set through setControl, then hides the dialog. If no
 * control has been set, a click only hides the dialog.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.ControlSource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog that lets the user choose a search mode.
 */
public class StartupDialog extends JDialog implements ControlSource, SearchCommands {	
	
	JButton expressButton;
	JButton condButton;
	JButton batchButton;
	
	/**
	 * Receiver for button commands; stays null until setControl is called.
	 */
	Control controlTarget;
	
    /**
     * Constructs a dialog with a reference to a target Frame.
     */
	public StartupDialog(Frame target) {
		// The true argument makes the dialog modal, so setVisible(true) blocks the caller until a
		// button hides it.
		super(target, true);
		initGUI();
	}

	void initGUI() {
		JPanel buttonsPanel = new JPanel(new BorderLayout());
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));		
		
		JPanel panel = new JPanel(new GridLayout(3, 1, 10, 10));
		panel.setBorder(BorderFactory.createTitledBorder("Select"));
		
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String command = e.getActionCommand();
				dispatchCommand(command);
				// The command is dispatched before hiding, so it runs while the dialog is still
				// visible; the dialog is hidden, not disposed.
				setVisible(false);
			}
		};
		
		expressButton = new JButton("Express Search");
		condButton = new JButton("Conditaion Search");
		batchButton = new JButton("Batch Search");	
		
		expressButton.setActionCommand("SEARCHPANEL_EXPRESS");
		condButton.setActionCommand("SEARCHPANEL_COND");
		batchButton.setActionCommand("SEARCHPANEL_BATCH");	
		
		expressButton.addActionListener(al);
		condButton.addActionListener(al);
		// Disabled and given no listener, so batch mode cannot be chosen from this dialog.
		batchButton.setEnabled(false);
		
		panel.add(expressButton);
		panel.add(condButton);
		panel.add(batchButton);
		
		buttonsPanel.add(panel);
		
		Container cp = getContentPane();
		cp.add(buttonsPanel);
		pack();
		// Centering comes after pack, so the position is computed from the packed size.
		AppUtilities.moveToScreenCenter(this);
	}

	/** {@inheritDoc} */
	public void setControl(Control control) {
		this.controlTarget = control;
	}
	
	private void dispatchCommand (String command) {
		if (controlTarget != null) {
			controlTarget.execute(command);
		}
	}
}
