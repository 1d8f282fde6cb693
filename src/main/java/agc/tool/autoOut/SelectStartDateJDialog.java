/*
 * Builds an absolute-layout dialog with two grouped radio buttons and a date field, and one
 * listener handles every control. The caller shows the dialog and, once it is hidden, reads the
 * public radio buttons and designateDateTextField directly. The dialog keeps no copy of the chosen
 * values, so edits made before Cancel remain in the widgets the next time it is shown.
 */
package agc.tool.autoOut;

import agc.tool.capture.PropertyList;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 初回データ取り込み開始日時の設定ダイアログ。
 * 自動変換をスタートした日時から始めるか、指定日時(yyyy/MM/dd HH:mm:ss)から始めるかを選ぶ。
 * 設定ボタンで閉じたときだけ isGo が true になる。
 */
public class SelectStartDateJDialog extends JDialog {
	public boolean isGo = false;

	JLabel titleLabel = new JLabel(PropertyList.startDateSelectPanalTitle, SwingConstants.CENTER);
	public JRadioButton fromStartDriveDate = new JRadioButton(PropertyList.fromeventstart, true);
	public JRadioButton fromDesignateDate = new JRadioButton(PropertyList.designatedatestart);
	public JTextField designateDateTextField = new JTextField("");
	JButton setbutton = new JButton(PropertyList.setting);
	JButton cancelbutton = new JButton(PropertyList.cancel);

	public SelectStartDateJDialog(Frame parent, boolean modal) {
		super(parent, PropertyList.startDateSelectPanalTitle, modal);
		// Null layout: each component is placed by the setBounds calls below, inside the fixed
		// size of 400 by 220.
		getContentPane().setLayout(null);
		setSize(400, 220);
		setResizable(false);

		Font font = new Font("SansSerif", Font.PLAIN, 12);
		titleLabel.setFont(font);
		fromStartDriveDate.setFont(font);
		fromDesignateDate.setFont(font);
		designateDateTextField.setFont(font);
		setbutton.setFont(font);
		cancelbutton.setFont(font);
		// The group makes the two start choices exclusive; fromStartDriveDate starts selected.
		ButtonGroup group = new ButtonGroup();
		group.add(fromStartDriveDate);
		group.add(fromDesignateDate);

		getContentPane().add(titleLabel);
		titleLabel.setBounds(10, 15, 380, 20);
		getContentPane().add(fromStartDriveDate);
		fromStartDriveDate.setBounds(40, 45, 320, 20);
		getContentPane().add(fromDesignateDate);
		fromDesignateDate.setBounds(40, 75, 320, 20);
		getContentPane().add(designateDateTextField);
		designateDateTextField.setBounds(70, 100, 200, 20);
		getContentPane().add(setbutton);
		setbutton.setBounds(90, 145, 100, 25);
		getContentPane().add(cancelbutton);
		cancelbutton.setBounds(210, 145, 100, 25);

		action ac = new action();
		fromStartDriveDate.addActionListener(ac);
		fromDesignateDate.addActionListener(ac);
		setbutton.addActionListener(ac);
		cancelbutton.addActionListener(ac);
		// The field starts disabled to match the initial selection, and the listener keeps it in
		// step afterwards.
		designateDateTextField.setEnabled(false);
	}

	class action implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object source = evt.getSource();
			// This runs on every event, so choosing either radio button enables the field only for
			// the designated-date choice.
			designateDateTextField.setEnabled(fromDesignateDate.isSelected());
			if (source == setbutton) {
				isGo = true;
				setVisible(false);
			}
			if (source == cancelbutton) {
				isGo = false;
				setVisible(false);
			}
		}
	}
}
