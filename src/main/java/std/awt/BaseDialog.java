/*
 * Builds one AWT Dialog on first use and reconfigures it on each createDialog call to show a
 * read-only text message or a given component, with a button row chosen by the dialog type. Every
 * button shares one listener that records the pressed button and hides the window, while closing
 * the window records null. showDialog centers the dialog on the parent's frame, shows it and maps
 * the recorded value to a result code. createDialog must run before the other methods, since they
 * use the dialog and buttons it creates.
 */
package std.awt;

import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog that support multiple type of display.
 */
public class BaseDialog {
	Frame baseFrame;
	Object content;
	Dialog dialog;
	Panel mainModalPanel;
	TextArea messageBox;
	Panel buttomPanel;
	Panel buttonBar;
	Button okButton;
	Button yesButton;
	Button noButton;
	Button cancelButton;
	int    currentType;
	
	/**
	 * Holds the last value recorded: the button that was pressed, or null after the window is
	 * closed; showDialog reads it.
	 */
	Object inputValue;
	
	public void setWaitCursor() {
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	
	/// Color
	Color errorColor   = Color.black;
	Color infoColor    = Color.black;
	Color questionColor  = Color.black;
	
	/**
	 * Returns c itself when it is a Frame or null; otherwise returns the nearest Frame among its
	 * ancestors, or null if there is none.
	 */
	Frame getFrame(Component c) {
		if ( (c instanceof Frame) || (c == null) ) {
			return (Frame) c;
		}

		while ( (c = c.getParent()) != null ) {
			if ( c instanceof Frame ) {
				return (Frame) c;
			}
		}

		return null;
	}

	void createDialog(Component parent, Object msg, String title,
			int dialogType, boolean modal) {
		baseFrame = getFrame(parent);
		content = msg;
		
		if ( dialog == null ) {
			// Modality is fixed here at creation, so later calls with a different modal flag keep
			// the first choice.
			dialog = new Dialog(baseFrame, modal);
			dialog.addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					setValue(null);
					dialog.setVisible(false);
				}
				public void windowActivated(WindowEvent we) {
					selectInitialValue();
				}
			});

			mainModalPanel = new Panel(new BorderLayout());
			messageBox = new TextArea(5, 50);
			messageBox.setEditable(false);
			buttomPanel = new Panel();
			buttonBar = new Panel();

			mainModalPanel.add(messageBox);
				
			dialog.add(mainModalPanel, BorderLayout.CENTER);
			dialog.add(buttomPanel, BorderLayout.SOUTH);
			buttomPanel.add(buttonBar);
		}
		else {
			// Later calls drop the wait cursor left by setWaitCursor and empty the button row so
			// that the switch below rebuilds it.
			dialog.setCursor(Cursor.getDefaultCursor());
			buttonBar.removeAll();
		}
	
		dialog.setTitle(title);

		if ( (msg instanceof String) ) {
			// string will reuse text area created above
			String s = (String)msg;
			messageBox.setText(s);
			
			// The text area is put back only if a component replaced it earlier; pack then resizes
			// the dialog for the change.
			if ( !mainModalPanel.isAncestorOf(messageBox) ) {
				mainModalPanel.removeAll();
				mainModalPanel.add(messageBox);
				dialog.pack();
			}
		}	else {
			mainModalPanel.removeAll();
			mainModalPanel.add( (Component) msg);
			dialog.pack();
		}

		// 0: information, 1: error, 2: yes/no, 3: yes/no/cancel
		currentType = dialogType;
		// Types 0 to 3 are information, error, yes/no and yes/no/cancel, and type 0 adds no
		// buttons. Each button is created once with the shared listener, so reuse never registers
		// the listener twice.
		switch (dialogType) {
			case 0:
				messageBox.setForeground(infoColor);
				break;
			case 2:
				buttonBar.setLayout(new GridLayout(1, 2, 20, 20));
				if (yesButton == null) {
					yesButton = new Button(" Yes ");
					yesButton.addActionListener(listener);
				}
				buttonBar.add(yesButton);
				if (noButton == null) {
					noButton = new Button("  No  ");
					noButton.addActionListener(listener);
				}
				buttonBar.add(noButton);
				messageBox.setForeground(questionColor);
				break;
			case 3:
				buttonBar.setLayout(new GridLayout(1, 3, 20, 20));
				if (yesButton == null) {
					yesButton = new Button(" Yes ");
					yesButton.addActionListener(listener);
				}
				buttonBar.add(yesButton);
				if (noButton == null) {
					noButton = new Button("  No  ");
					noButton.addActionListener(listener);
				}
				buttonBar.add(noButton);
				if (cancelButton == null) {
					cancelButton = new Button("Cancel");
					cancelButton.addActionListener(listener);
				}
				buttonBar.add(cancelButton);
				messageBox.setForeground(questionColor);
				break;
			case 1:
				buttonBar.setLayout(new GridLayout(1, 1, 20, 20));
				if (okButton == null) {
					okButton = new Button("  OK  ");
					okButton.addActionListener(listener);
				}
				buttonBar.add(okButton);
				messageBox.setForeground(errorColor);
				break;
		}
		
		// ControlPanel content whose panel type is 0 or 1 is rejected with a RuntimeException
		// after the dialog has been set up.
		if ( msg instanceof ControlPanel ) {
			ControlPanel cp = (ControlPanel) msg;
			
			switch (cp.getControlPanelType()) {
				case 0:
					throw new RuntimeException("Bad content: ControlPanel!");
				case 1:
					throw new RuntimeException("Bad content: ControlPanel!");
			}
		}
	}	

	ActionListener listener = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			inputValue = ae.getSource();
			dialog.setVisible(false);
		}
	};

	void setValue(Object obj) {
		inputValue = obj;
	}

	/**
	 * Gives focus to OK or Yes when the window activates; type 0 has no button to focus.
	 */
	void selectInitialValue() {
		switch (currentType) {
			case 1:
				okButton.requestFocus();
				break;
			case 2:
				yesButton.requestFocus();
				break;
			case 3:
				yesButton.requestFocus();
				break;
		}
	}


	public int showDialog() {
		dialog.pack();

		// move to center of the the base frame.
		if (baseFrame != null) {
			Rectangle r = baseFrame.getBounds();
			int x = r.x + r.width / 2;
			int y = r.y + r.height / 2;

			Dimension d = dialog.getSize();
			dialog.setLocation(x - d.width / 2, y - d.height / 2);
		}
		
		// For a modal dialog this call blocks until a button or the close box hides it. The result
		// is 0 for Yes or any other button such as OK, 1 for No, and 2 for Cancel or a closed
		// window; a 0 also calls controlPerformed(1) on ControlPanel content.
		dialog.setVisible(true);
		
		//// INPUT
		if ( inputValue == yesButton ) {
			if ( content instanceof ControlPanel ) {
				ControlPanel cp = (ControlPanel) content;
				cp.controlPerformed(1);
			}
			return 0;
		}
		else if ( inputValue == noButton ) {
			return 1;
		}
		else if ( inputValue == cancelButton ) {
			return 2;
		}
		else if ( inputValue == null ) {
			return 2;
		}
		else { // waiting behavior
			if ( content instanceof ControlPanel ) {
				ControlPanel cp = (ControlPanel) content;
				cp.controlPerformed(1);
			}
			return 0;
		}			
	}
	
	public void close() {
		// Only a dialog that is still visible is hidden; an interrupted sleep is printed and the
		// dialog is hidden anyway.
		if (dialog != null && dialog.isVisible() ) {
			// close the WAIT status first, wait for a while for
			// the thread switching.
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			dialog.setVisible(false);
		}
	}
}
