/*
 * Modal login dialog that collects a user name and password and hands them to the owning main
 * frame. The OK toggle button stores both strings in mainFrame.UserId and PassWord and sets
 * UserInputFlag to OK. The cancel button only sets the flag to CANCEL. Both then hide the dialog,
 * which ends the modal wait of whoever showed it so the flag can be read.
 */
package SelteFen;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class UserLogin extends JDialog {
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField userId = new JTextField();
	JPasswordField passWord = new JPasswordField();
	JToggleButton jToggleButton1 = new JToggleButton();
	JToggleButton jToggleButton2 = new JToggleButton();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	Dimension dimension1;
	private DBCalculator mainFrame = null;

	public UserLogin(DBCalculator mainFrame, String title) {
		// The owner is the main frame; modality itself is switched on later, inside jbInit.
		super(mainFrame);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try  {
			jbInit();
			// Set after jbInit, so the caller's title replaces the default title that jbInit
			// assigns.
			this.setTitle(title);
			this.mainFrame = mainFrame;
		} catch(Exception e)  {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		dimension1= new Dimension(4,21);
		this.setSize(new Dimension(311, 186));
		this.getContentPane().setLayout(gridBagLayout2);
		// Closing through the window frame disposes the dialog and leaves UserInputFlag as it was.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setFont(new java.awt.Font("Dialog", 0, 12));
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("ログイン");
		panel1.setLayout(gridBagLayout1);
		panel1.setEnabled(true);
		panel1.setFont(new java.awt.Font("Dialog", 0, 11));
		panel1.setDebugGraphicsOptions(0);
		panel1.setDoubleBuffered(true);
		panel1.setMinimumSize(new Dimension(318, 196));
		// The focus order set by these calls runs user name, password, OK, cancel and back to the
		// user name.
		panel1.setNextFocusableComponent(userId);
		// With a zero preferred size, the panel's requested size comes mainly from the 318 by 196
		// internal padding it gets in the content pane.
		panel1.setPreferredSize(new Dimension(0, 0));
		panel1.setToolTipText("");
		panel1.setVerifyInputWhenFocusTarget(true);
		jLabel1.setText("ユーザ名");
		jLabel2.setText("パスワード");
		passWord.setFont(new java.awt.Font("MonoSpaced", 0, 12));
		passWord.setForeground(Color.black);
		// Integer.MAX_VALUE in both directions puts no upper limit on the field's size.
		passWord.setMaximumSize(new Dimension(2147483647, 2147483647));
		passWord.setMinimumSize(new Dimension(6, 21));
		passWord.setNextFocusableComponent(jToggleButton1);
		passWord.setRequestFocusEnabled(true);
		passWord.setCaretPosition(0);
		// Focus accelerators: the '1' key with the look and feel's focus modifier jumps to the
		// password field, and '0' jumps to the user name field.
		passWord.setFocusAccelerator('1');
		passWord.setMargin(new Insets(0, 0, 0, 0));
		passWord.setSelectionStart(0);
		passWord.setText("");
		passWord.setColumns(0);
		passWord.setHorizontalAlignment(SwingConstants.LEADING);
		passWord.setScrollOffset(0);
		userId.setEnabled(true);
		userId.setDoubleBuffered(false);
		userId.setMaximumSize(new Dimension(2147483647, 2147483647));
		userId.setMinimumSize(new Dimension(6, 21));
		userId.setNextFocusableComponent(passWord);
		userId.setPreferredSize(new Dimension(57, 21));
		userId.setRequestFocusEnabled(true);
		userId.setToolTipText("");
		userId.setVerifyInputWhenFocusTarget(true);
		userId.setEditable(true);
		userId.setFocusAccelerator('0');
		userId.setText("");
		userId.setColumns(0);
		userId.setHorizontalAlignment(SwingConstants.LEADING);
		jToggleButton1.setEnabled(true);
		jToggleButton1.setDoubleBuffered(false);
		jToggleButton1.setNextFocusableComponent(jToggleButton2);
		jToggleButton1.setOpaque(true);
		jToggleButton1.setPreferredSize(new Dimension(47, 23));
		jToggleButton1.setRequestFocusEnabled(true);
		jToggleButton1.setText("OK");
		jToggleButton1.addActionListener(
			new UserLogin_jToggleButton1_actionAdapter(this));
		jToggleButton2.setNextFocusableComponent(userId);
		jToggleButton2.setPreferredSize(new Dimension(87, 23));
		jToggleButton2.setText("キャンセル");
		jToggleButton2.addActionListener(
			new UserLogin_jToggleButton2_actionAdapter(this));
		// Grid layout: row 0 holds the user name label and field, row 1 the password label and
		// field, and row 2 the OK and cancel buttons, with the labels in column 0.
		panel1.add(jLabel2,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
			new Insets(11, 90, 27, 12), 0, 17));
		this.getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1,
			1.0, 1.0, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 46), 318,
			196));
		panel1.add(userId,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.SOUTHWEST, GridBagConstraints.VERTICAL,
			new Insets(39, 0, 0, 33), 141, 0));
		panel1.add(passWord,
			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(19, 0, 0, 0), 139, 0));
		panel1.add(jLabel1,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.SOUTH, GridBagConstraints.NONE,
			new Insets(1, 89, 0, 11), 11, 10));
		panel1.add(jToggleButton1,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
			new Insets(1, 67, 2, 0), 14, 3));
		panel1.add(jToggleButton2,
			new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTH, GridBagConstraints.NONE,
			new Insets(1, 0, 46, 13), 3, 3));
	}

	/**
	 * Copies the typed name and password into the main frame before the OK flag is set, so code
	 * that reads the flag finds both already filled.
	 */
	void jToggleButton1_actionPerformed(ActionEvent e) {
		this.mainFrame.UserId = userId.getText();
		this.mainFrame.PassWord = passWord.getText();
		this.mainFrame.UserInputFlag = "OK";
		this.setVisible(false);
	}

	/**
	 * Leaves UserId and PassWord on the main frame as they were.
	 */
	void jToggleButton2_actionPerformed(ActionEvent e) {
		this.mainFrame.UserInputFlag = "CANCEL";
		this.setVisible(false);
	}
}
