/*
 * Modal dialog that holds one committed temporary folder path. OK commits the field's trimmed
 * text, or keeps the old path if the text is blank. Cancel puts the committed path back into the
 * field. Both buttons only hide the dialog, so the same instance can be shown again and then read
 * through getTempFolder.
 */
package branodex.pleasure.appl.branodex;

import branodex.common.StaticMethod;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * ファイルオプションダイアログ。<br>
 * 延長短縮でデータファイルを書き直すときに使うテンポラリフォルダを指定する。
 * 既定はカレントフォルダ。
 */
public class DlgFileOption extends JDialog {
	JPanel panel1 = new JPanel();
	XYLayout xYLayout1 = new XYLayout();
	JLabel jLabel1 = new JLabel();
	JTextField TFTempFolder = new JTextField();
	JButton BTTempBrows = new JButton();
	JButton BTOK = new JButton();
	JButton BTCancel = new JButton();
	StaticMethod SM;

	/**
	 * Starts as the JVM's working directory, and only OK changes it.
	 */
	private String tempFolder = System.getProperty("user.dir");

	public DlgFileOption() {
		// No owner, and modal, so showing it blocks until OK or Cancel.
		super((java.awt.Frame)null, "ファイルオプション", true);
		try {
			jbInit();
			pack();
		}
		catch(Exception e) {
			// A failure during setup is only printed, so the dialog may open partly built.
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(460);
		xYLayout1.setHeight(110);
		jLabel1.setText("テンポラリフォルダ");
		TFTempFolder.setText(tempFolder);
		BTTempBrows.setText("参照");
		BTTempBrows.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SM.setFolderFromChooser(DlgFileOption.this, "参照", true, TFTempFolder);
			}
		});
		BTOK.setText("OK");
		BTOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTOK_actionPerformed(e);
			}
		});
		BTCancel.setText("キャンセル");
		BTCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Discards any edit so the field matches the committed path the next time the
				// dialog opens.
				TFTempFolder.setText(tempFolder);
				hide();
			}
		});
		// XYLayout places each component at absolute pixel positions inside the 460 x 110 panel.
		panel1.add(jLabel1, new XYConstraints(15, 20, 110, 22));
		panel1.add(TFTempFolder, new XYConstraints(130, 20, 240, 22));
		panel1.add(BTTempBrows, new XYConstraints(380, 20, 70, 22));
		panel1.add(BTOK, new XYConstraints(250, 70, 90, 23));
		panel1.add(BTCancel, new XYConstraints(355, 70, 95, 23));
		getContentPane().add(panel1);
	}

	void BTOK_actionPerformed(ActionEvent e) {
		// Text that is empty or only spaces keeps the previous folder; for example, "   " leaves
		// the working directory in place.
		if(!TFTempFolder.getText().trim().equals("")) {
			tempFolder = TFTempFolder.getText().trim();
		}
		hide();
	}

	/** 指定されたテンポラリフォルダ */
	public String getTempFolder() {
		return tempFolder;
	}
}
