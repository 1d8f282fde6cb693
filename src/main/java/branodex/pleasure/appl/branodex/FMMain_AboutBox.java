/*
 * Shows the application name and "Version " followed by the version, both taken from FMMain's
 * static fields, above an OK button that disposes the dialog. It is built and packed in the
 * constructor and cannot be resized.
 */
package branodex.pleasure.appl.branodex;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * バージョン情報ダイアログ
 */
public class FMMain_AboutBox extends JDialog {
	JPanel panel1 = new JPanel(new BorderLayout());
	/**
	 * Two rows, one for each label.
	 */
	JPanel textPanel = new JPanel(new GridLayout(2, 1));
	JPanel buttonPanel = new JPanel();
	JButton BTOK = new JButton("OK");

	public FMMain_AboutBox(Frame parent) {
		super(parent, "バージョン情報");
		textPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		textPanel.add(new JLabel(FMMain.applicationName));
		textPanel.add(new JLabel("Version " + FMMain.version));
		BTOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPanel.add(BTOK);
		panel1.add(textPanel, BorderLayout.CENTER);
		panel1.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(panel1);
		setResizable(false);
		pack();
	}
}
