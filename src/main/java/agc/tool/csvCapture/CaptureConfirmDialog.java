/*
 * A Yes/No confirmation dialog with a "don't show again" checkbox, laid out at fixed pixel
 * positions. The caller builds it, calls showConfirmDialog, then reads getReturnValue. When the
 * dialog is modal, the showConfirmDialog call blocks until a button hides the dialog. Either
 * button records the choice and, if the checkbox is ticked, writes the flag file
 * image/captureUnDisplay.flag before hiding. Closing from the title bar goes through
 * CaptureConfirmDialogWindowListener and disposes the dialog without touching retval.
 */
package agc.tool.csvCapture;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import brivolor.File.WriteStringToFile;

/**
 * A custom dialog box to capture confirm message.
 */
public class CaptureConfirmDialog extends JDialog {

	/**
	 * Starts at 0, so it reads as Yes if the dialog is closed from the title bar before any button
	 * press.
	 */
	private int retval;	//0:yes, 1:no

	/** Creates new form CaptureConfirmDialog */
	public CaptureConfirmDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

    private void initComponents() {
		jLabel1 = new javax.swing.JLabel();
		jCheckBox1 = new javax.swing.JCheckBox();
		jButton1 = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();

		// With a null layout, each component is placed only by its setBounds call.
		getContentPane().setLayout(null);

		setResizable(false);
		// Routes the window close button to closeDialog.
		addWindowListener(new CaptureConfirmDialogWindowListener(this));
		jLabel1.setFont(new java.awt.Font("SansSerif", 0, 10));

		getContentPane().add(jLabel1);
		jLabel1.setBounds(25, 40, 430, 100);

		jCheckBox1.setFont(new java.awt.Font("SansSerif", 0, 10));

		jCheckBox1.setText(PropertyList.afterThisMessageNotDisplay);
		getContentPane().add(jCheckBox1);
		jCheckBox1.setBounds(90, 150, 280, 23);

		jButton1.setFont(new java.awt.Font("SansSerif", 0, 12));

		jButton1.setText("Yes");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		getContentPane().add(jButton1);
		jButton1.setBounds(140, 190, 55, 25);

		jButton2.setFont(new java.awt.Font("SansSerif", 0, 12));

		jButton2.setText("No");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		getContentPane().add(jButton2);
		jButton2.setBounds(260, 190, 51, 25);

		// The fixed size set later in showConfirmDialog replaces whatever size pack computes here.
		pack();
	}
	
	/**
	 * Show confirm dialog.
	 *
	 * @param message String. message to confirm.
	 * @param title String. title of this dialog.
	 */
	public void showConfirmDialog(String message, String title){
		setTitle(title);
		jLabel1.setText(message);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(new Dimension(471, 253));
		// Centres the 471x253 window on screen; on a 1920x1080 screen this gives (724, 413).
		setLocation((d.width - 471) / 2, (d.height - 253) / 2);
		// For a modal dialog this call returns only after a button or the close handler hides it.
		setVisible(true);
	}
	
	/**
	 * Get return value;
	 *
	 * @return int; return value of the this diaog. 0 means Yes, 1 means No.
	 */
	public int getReturnValue(){return retval;}
	
	// Private Method
	//=====================================================================================
	private void jcheckjudge() {
		// The flag file is written whenever the box is ticked, whether Yes or No was pressed.
		if(jCheckBox1.isSelected()==true){
			WriteStringToFile wr = new WriteStringToFile();
			wr.OpenFile("image/captureUnDisplay.flag");
			WriteStringToFile.add("Not display");
			wr.close();
		}
		return;
	}
		
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		// retval is set before hiding, so the caller that resumes after setVisible(true) already
		// sees 1.
		retval = 1;	//NO
		jcheckjudge();
		setVisible(false);
	}
    
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		// Same order as the No handler, with 0 for Yes.
		retval = 0;	//YES
		jcheckjudge();
		setVisible(false);
	}
    
	/** Closes the dialog */
	final void closeDialog(WindowEvent evt) {
		// Package-private so the window listener can call it; after dispose the dialog is not
		// shown again by this class.
		setVisible(false);
		dispose();
	}

	public static void main(String args[]) {
		
	}
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton jButton1;
    private javax.swing.JCheckBox jCheckBox1;
    
}
