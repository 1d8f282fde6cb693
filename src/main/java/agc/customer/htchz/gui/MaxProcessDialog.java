/*
 * Builds a modal dialog with absolute positioning where the user enters an upper limit on
 * processes to start. The text field and set button are public so the caller reads the value and
 * attaches its own listener to the button. main shows the dialog on its own.
 */
package agc.customer.htchz.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MaxProcessDialog extends JDialog {
	
	JPanel mainPanel = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	public JTextField maxProcessTextField = new JTextField();
	public JButton setButton = new JButton();
	/**
	 * Read once, while jbInit builds the label text; changing it later does not update the label.
	 */
	public int defaultMax = 10;
	
	public MaxProcessDialog(Frame f) {
		super(f,"プロセス上限設定",true);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.setSize(new Dimension(350, 150));
		// With no layout manager, each component is shown only at the bounds given to it below.
		mainPanel.setLayout(null);
		jLabel1.setText("起動するプロセスの上限を設定してください");
		jLabel1.setBounds(new Rectangle(55, 20, 250, 20));
		jLabel2.setText("（ 最大 " + defaultMax + " プロセスまで ）");
		jLabel2.setBounds(new Rectangle(95, 45, 165, 20));
		jLabel3.setText("プロセス上限数 ：");
		jLabel3.setBounds(new Rectangle(55, 85, 110, 20));
		// The field starts at "1" and accepts any text; nothing here checks it against defaultMax.
		maxProcessTextField.setText("1");
		maxProcessTextField.setBounds(new Rectangle(165, 85, 55, 20));
		setButton.setText("設定");
		setButton.setBounds(new Rectangle(230, 80, 60, 25));
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(jLabel1, null);
		mainPanel.add(jLabel2, null);
		mainPanel.add(jLabel3, null);
		mainPanel.add(maxProcessTextField, null);
		mainPanel.add(setButton, null);
	}
	
	public static void main(String[] args) {
		MaxProcessDialog mpd = new MaxProcessDialog(new Frame());
		mpd.setVisible(true);
	}
	
}
