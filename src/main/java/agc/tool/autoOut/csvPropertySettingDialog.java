/*
 * Modal dialog whose public fields keturakuString, selectedHeaderID, selectedFooderID and
 * isDBBuilder hold the last confirmed settings, kept apart from the widgets that edit them. Set
 * copies the widgets into those fields. Cancel copies the fields back into the widgets, so the
 * next showing starts from the confirmed state. Ticking the DBBuilder box disables the name and
 * missing-letter widgets at once.
 */
package agc.tool.autoOut;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * 出力CSVファイル設定ダイアログ。
 * 欠落データの文字、ファイル名の前(ヘッダー)と後(フッター)に付ける日時、DBBuilder形式の別を設定する。
 * ヘッダー、フッターの番号は 0 = 指定しない, 1 = yyyyMMdd, 2 = yyyyMMddHHmm, 3 = yyyyMMddHHmmss。
 */
public class csvPropertySettingDialog extends JDialog {
	public String keturakuString = "-";
	public int selectedHeaderID = 0;
	public int selectedFooderID = 0;
	public boolean isDBBuilder = false;

	/**
	 * Index i of this array is header/footer number i, so getSelectedIndex can be stored as the ID
	 * directly: picking "yyyyMMddHHmm" gives 2.
	 */
	String[] dateItems = {PropertyList.noDesignated, "yyyyMMdd", "yyyyMMddHHmm", "yyyyMMddHHmmss"};
	JLabel keturakuLabel = new JLabel(PropertyList.absenceLetter);
	/**
	 * The field starts from keturakuString, so the widget and the confirmed value agree before the
	 * first Set.
	 */
	public JTextField keturakuTextField = new JTextField(keturakuString);
	JLabel filenameLabel = new JLabel(PropertyList.filenameHeaderFooder);
	JLabel headerLabel = new JLabel(PropertyList.header);
	public JComboBox headerComboBox = new JComboBox(dateItems);
	JLabel fooderLabel = new JLabel(PropertyList.fooder);
	public JComboBox fooderComboBox = new JComboBox(dateItems);
	public JCheckBox forDBBuilder = new JCheckBox(PropertyList.forDBBuilder);
	JButton setbutton = new JButton(PropertyList.setting);
	JButton cancelbutton = new JButton(PropertyList.cancel);

	public csvPropertySettingDialog() {
		// The owner frame is null and modal is true, so setVisible(true) blocks the caller until
		// Set or Cancel hides the dialog.
		super((Frame) null, PropertyList.csvSetting, true);
		getContentPane().setLayout(null);
		setSize(400, 260);
		setResizable(false);

		Font font = new Font("SansSerif", Font.PLAIN, 12);
		keturakuLabel.setFont(font);
		filenameLabel.setFont(font);
		headerLabel.setFont(font);
		fooderLabel.setFont(font);
		forDBBuilder.setFont(font);
		setbutton.setFont(font);
		cancelbutton.setFont(font);

		getContentPane().add(keturakuLabel);
		keturakuLabel.setBounds(20, 15, 120, 20);
		getContentPane().add(keturakuTextField);
		keturakuTextField.setBounds(150, 15, 80, 20);
		getContentPane().add(filenameLabel);
		filenameLabel.setBounds(20, 50, 300, 20);
		getContentPane().add(headerLabel);
		headerLabel.setBounds(40, 75, 100, 20);
		getContentPane().add(headerComboBox);
		headerComboBox.setBounds(150, 75, 200, 22);
		getContentPane().add(fooderLabel);
		fooderLabel.setBounds(40, 105, 100, 20);
		getContentPane().add(fooderComboBox);
		fooderComboBox.setBounds(150, 105, 200, 22);
		getContentPane().add(forDBBuilder);
		forDBBuilder.setBounds(20, 140, 300, 20);
		getContentPane().add(setbutton);
		setbutton.setBounds(90, 185, 100, 25);
		getContentPane().add(cancelbutton);
		cancelbutton.setBounds(210, 185, 100, 25);

		// Each control gets its own listener instance. Because action keeps no state, one instance
		// per control behaves the same as a shared one.
		forDBBuilder.addActionListener(new action());
		setbutton.addActionListener(new action());
		cancelbutton.addActionListener(new action());
	}

	/** In DBBuilder form the file name and the missing-data letter are fixed, so they are locked. */
	void lockForDBBuilder(boolean dbbuilder) {
		headerComboBox.setEnabled(!dbbuilder);
		fooderComboBox.setEnabled(!dbbuilder);
		keturakuTextField.setEnabled(!dbbuilder);
		// A grey background marks the locked field; white restores it when the box is cleared.
		keturakuTextField.setBackground(dbbuilder ? Color.lightGray : Color.white);
	}

	class action implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object source = evt.getSource();
			if (source == forDBBuilder) {
				lockForDBBuilder(forDBBuilder.isSelected());
			}
			// Cancel puts the widgets back to the last confirmed values.
			if (source == cancelbutton) {
				keturakuTextField.setText(keturakuString);
				headerComboBox.setSelectedIndex(selectedHeaderID);
				fooderComboBox.setSelectedIndex(selectedFooderID);
				forDBBuilder.setSelected(isDBBuilder);
				// Locking is applied again from the restored isDBBuilder, so the enabled state
				// matches the restored check box.
				lockForDBBuilder(isDBBuilder);
				setVisible(false);
			}
			if (source == setbutton) {
				// Set stores the widget values even while they are locked, because the lock only
				// disables editing and leaves the values as they were.
				keturakuString = keturakuTextField.getText();
				selectedHeaderID = headerComboBox.getSelectedIndex();
				selectedFooderID = fooderComboBox.getSelectedIndex();
				isDBBuilder = forDBBuilder.isSelected();
				setVisible(false);
			}
		}
	}
}
