/*
 * Modal dialog that chooses between saving to a CSV file and adding a record to an ODBC database;
 * its public fields hold the last confirmed choice. setInitialState copies those fields into the
 * widgets, and it runs at construction and after Cancel. Set copies the widgets back, turning the
 * editable table into tabledataVector. Every other event only reruns enableComponents, which
 * disables the controls of the option not chosen.
 */
package agc.tool.capture;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * データ形式の選択ダイアログ。
 * CSVファイルに保存するか(保存後に実行するコマンド)、ODBCデータベースに追加するか
 * (データベース名、ユーザー名、パスワード、追加するレコードの項目名と値)を選ぶ。
 */
public class typeSelectDialog extends JDialog {
	/**
	 * csvType and odbcType mirror the two radio buttons of one group, and they start with CSV
	 * chosen.
	 */
	public boolean csvType = true;
	public boolean afterexecute = false;
	public String afterexecuteCommand = "";
	public boolean odbcType = false;
	public String dbName = "";
	public String userName = "";
	public String password = "";
	/** Rows of the record to add, each a String[] {項目名, 値}. */
	public Vector tabledataVector = new Vector();

	public JRadioButton csvRadioButton = new JRadioButton("CSVファイル");
	public JCheckBox afterexecuteCheckBox = new JCheckBox(PropertyList.autoExecuteAfterCommand);
	public JTextField executeCommandTextField = new JTextField("");
	public JRadioButton odbcRadioButton = new JRadioButton("ODBC");
	JLabel dBNameLabel = new JLabel("データベース名");
	public JTextField dBNameTextField = new JTextField("");
	JLabel userNameLabel = new JLabel("ユーザー名");
	public JTextField userNameTextField = new JTextField("");
	JLabel passwordLabel = new JLabel("パスワード");
	public JTextField passwordTextField = new JTextField("");
	/**
	 * Five empty rows of two columns; setInitialState resizes the row count to fit the stored
	 * rows.
	 */
	DefaultTableModel tableModel = new DefaultTableModel(new String[] {"項目名", "値"}, 5);
	JTable table = new JTable(tableModel);
	JButton setbutton = new JButton(PropertyList.setting);
	JButton cancelbutton = new JButton(PropertyList.cancel);

	public typeSelectDialog(JFrame parent) {
		super(parent, "データ形式の選択", true);
		getContentPane().setLayout(null);
		setSize(420, 400);
		setResizable(false);

		Font font = new Font("SansSerif", Font.PLAIN, 12);
		// The group keeps only one of the two formats selected.
		ButtonGroup group = new ButtonGroup();
		group.add(csvRadioButton);
		group.add(odbcRadioButton);

		getContentPane().add(csvRadioButton);
		csvRadioButton.setBounds(20, 10, 300, 20);
		getContentPane().add(afterexecuteCheckBox);
		afterexecuteCheckBox.setBounds(40, 35, 340, 20);
		getContentPane().add(executeCommandTextField);
		executeCommandTextField.setBounds(60, 60, 320, 20);
		getContentPane().add(odbcRadioButton);
		odbcRadioButton.setBounds(20, 95, 300, 20);
		getContentPane().add(dBNameLabel);
		dBNameLabel.setBounds(40, 120, 120, 20);
		getContentPane().add(dBNameTextField);
		dBNameTextField.setBounds(160, 120, 220, 20);
		getContentPane().add(userNameLabel);
		userNameLabel.setBounds(40, 145, 120, 20);
		getContentPane().add(userNameTextField);
		userNameTextField.setBounds(160, 145, 220, 20);
		getContentPane().add(passwordLabel);
		passwordLabel.setBounds(40, 170, 120, 20);
		getContentPane().add(passwordTextField);
		passwordTextField.setBounds(160, 170, 220, 20);
		JScrollPane scroll = new JScrollPane(table);
		getContentPane().add(scroll);
		scroll.setBounds(40, 200, 340, 110);
		getContentPane().add(setbutton);
		setbutton.setBounds(90, 325, 100, 25);
		getContentPane().add(cancelbutton);
		cancelbutton.setBounds(220, 325, 100, 25);

		csvRadioButton.setFont(font);
		afterexecuteCheckBox.setFont(font);
		odbcRadioButton.setFont(font);
		dBNameLabel.setFont(font);
		userNameLabel.setFont(font);
		passwordLabel.setFont(font);

		action ac = new action();
		csvRadioButton.addActionListener(ac);
		odbcRadioButton.addActionListener(ac);
		afterexecuteCheckBox.addActionListener(ac);
		setbutton.addActionListener(ac);
		cancelbutton.addActionListener(ac);
		// Applies the initial field values, which selects the CSV button and disables the ODBC
		// controls.
		setInitialState();
	}

	/**
	 * Shows the last confirmed values, so edits that were cancelled are gone when it opens again.
	 */
	public void setInitialState() {
		csvRadioButton.setSelected(csvType);
		odbcRadioButton.setSelected(odbcType);
		afterexecuteCheckBox.setSelected(afterexecute);
		executeCommandTextField.setText(afterexecuteCommand);
		dBNameTextField.setText(dbName);
		userNameTextField.setText(userName);
		passwordTextField.setText(password);
		tableModel.setRowCount(0);
		for (int i = 0; i < tabledataVector.size(); i++) {
			tableModel.addRow((String[]) tabledataVector.elementAt(i));
		}
		// The table gets at least five rows and always one blank row after the stored ones: 2
		// stored rows give 5 rows, and 6 stored rows give 7.
		tableModel.setRowCount(Math.max(5, tabledataVector.size() + 1));
		enableComponents();
	}

	private void enableComponents() {
		boolean csv = csvRadioButton.isSelected();
		afterexecuteCheckBox.setEnabled(csv);
		// The command field is editable only when CSV is chosen and the after-execute box is
		// ticked.
		executeCommandTextField.setEnabled(csv && afterexecuteCheckBox.isSelected());
		boolean odbc = odbcRadioButton.isSelected();
		dBNameTextField.setEnabled(odbc);
		userNameTextField.setEnabled(odbc);
		passwordTextField.setEnabled(odbc);
		table.setEnabled(odbc);
	}

	class action implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object source = evt.getSource();
			if (source == cancelbutton) {
				// Cancel hides the dialog first, then restores the confirmed values into the
				// widgets, discarding the edits.
				setVisible(false);
				setInitialState();
				return;
			}
			if (source == setbutton) {
				// A cell still being edited holds its text in the editor; stopping the edit
				// commits the text to the model so the loop below reads it.
				if (table.isEditing()) table.getCellEditor().stopCellEditing();
				csvType = csvRadioButton.isSelected();
				odbcType = odbcRadioButton.isSelected();
				afterexecute = afterexecuteCheckBox.isSelected();
				afterexecuteCommand = executeCommandTextField.getText();
				dbName = dBNameTextField.getText();
				userName = userNameTextField.getText();
				password = passwordTextField.getText();
				// The vector is rebuilt from scratch, in table order.
				tabledataVector.removeAllElements();
				for (int i = 0; i < tableModel.getRowCount(); i++) {
					Object name = tableModel.getValueAt(i, 0);
					// Rows with an empty or blank item name are dropped. For example, the row {"
					// ", "5"} is skipped, while {" temp ", null} is stored as {"temp", ""}; names
					// are trimmed, values are not.
					if (name == null || name.toString().trim().equals("")) continue;
					Object value = tableModel.getValueAt(i, 1);
					tabledataVector.addElement(new String[] {name.toString().trim(), value == null ? "" : value.toString()});
				}
				setVisible(false);
				return;
			}
			// Radio button and check box events land here, refreshing which controls are enabled.
			enableComponents();
		}
	}
}
