/*
 * Builds a Swing login dialog with a user-name text field and one password field, labelled through
 * I18N.get, above OK and Cancel buttons. All three constructors enable window events and call
 * jbInit to build the same component tree; the two-argument ones first pass an owner dialog or
 * frame and a modality flag to JDialog. Callers read the entries with getUsername and getPassword,
 * clear them with remove, and end the dialog with close, which a window-closing event also runs.
 */
package agc.pleasure.passwd;

import com.lanlaren.pub.appl.I18N;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends JDialog {
	

	
	JPanel contentPane;
	JPanel jPanel01 = new JPanel();
	JPanel jPanel02 = new JPanel();
	JPanel jPanel03 = new JPanel();
	/**
	 * With only two rows, 55 pixels above and below keep the fields near the vertical middle of
	 * the 230-pixel dialog; the 40/20 and 20/40 side insets give equal outer margins.
	 */
	JPanel jPanel04 = new JPanel() {
		public Insets getInsets(){
			return new Insets(55, 40, 55, 20);
		}
	};
	JPanel jPanel05 = new JPanel() {
		public Insets getInsets(){
			return new Insets(55, 20, 55, 40);
		}
	};
	JPanel jPanel06 = new JPanel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel1 = new JLabel();
	JTextField jTextField1 = new JTextField();
	JPasswordField jPasswordField1 = new JPasswordField();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
        /**
         * Two rows, one column, 5-pixel gap: user name, then password, matching gridLayout2 row
         * for row.
         */
        GridLayout gridLayout1 = new GridLayout(2, 1, 0, 5);
        GridLayout gridLayout2 = new GridLayout(2, 1, 0, 5);
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();

	//Construct the dialog
	public LoginDialog() {
		// Lets processWindowEvent see window events even when no listener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

  //Construct the dialog with a parent dialog
    public LoginDialog(Dialog dialog, boolean flag) {
	// flag is JDialog's modal argument; when true, setVisible(true) blocks the calling thread
	// until the dialog is hidden.
	super(dialog, flag);
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try {
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }

  //Construct the dialog with a parent frame
    public LoginDialog(Frame frame, boolean flag) {
	// Same setup as the dialog-owner form, but the owner is a frame.
	super(frame, flag);
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try {
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }
    
 	//Component initialization
	private void jbInit() throws Exception  {
		// The cast holds because JDialog's default content pane is a JPanel.
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(this.borderLayout1);
		this.setSize(new Dimension(400, 230));
		jPanel01.setLayout(this.borderLayout2);
		jPanel02.setLayout(this.borderLayout3);
		jPanel03.setLayout(this.borderLayout4);
		jPanel04.setLayout(this.gridLayout1);
		jPanel05.setLayout(this.gridLayout2);
		jPanel06.setLayout(this.flowLayout1);
		jButton1.setText(I18N.get("OK"));
		jButton2.setText(I18N.get("CANCEL"));
		jLabel1.setText(I18N.get("user name"));
		jLabel2.setText(I18N.get("password"));
		jPanel01.setBorder(null);
		jPanel02.setBorder(BorderFactory.createEtchedBorder());
		jPanel03.setBorder(null);
		jPanel04.setBorder(null);
		jPanel05.setBorder(null);
		contentPane.add(jPanel01, BorderLayout.CENTER);
		jPanel01.add(jPanel02, BorderLayout.CENTER);
		// WEST gives the labels only their preferred width, and CENTER gives the fields all
		// remaining width.
		jPanel02.add(jPanel04, BorderLayout.WEST);
		jPanel04.add(jLabel1, null);
		jPanel04.add(jLabel2, null);
		jPanel02.add(jPanel05, BorderLayout.CENTER);
		jPanel05.add(jTextField1, null);
		jPanel05.add(jPasswordField1, null);
		jPanel01.add(jPanel03,  BorderLayout.SOUTH);
		jPanel03.add(jPanel06, BorderLayout.CENTER);
		jPanel06.add(jButton1, null);
		jPanel06.add(jButton2, null);
	}
 
	//Overridden so we can close the dialog when the window is closed
	protected void processWindowEvent(WindowEvent e) {
		// Calling super first keeps the default close handling and any listeners; close then
		// disposes the dialog.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			close();
		}
	}
	
	public void close() {
	    this.setVisible(false);
	    this.dispose();
	}
	
	public String getUsername() {
	    return jTextField1.getText();
	}
	
	public String getPassword() {
	    // Builds a String from the char array; an empty field yields an empty string.
	    return new String(jPasswordField1.getPassword());
	}

        /**
         * Resets both inputs to empty so a dialog shown again carries no earlier entry.
         */
        public void remove() {
            jTextField1.setText("");
            jPasswordField1.setText("");
        }

}
