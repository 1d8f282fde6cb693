/*
 * Builds a fixed-size about dialog titled with the shared version menu string. Its only text is
 * the owner frame's title, shown above an OK button that disposes it. All layout and packing
 * happen in the constructor, so a caller only positions and shows it.
 */
package agc.tool.channelController;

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
public class PleasureChannelControllerFrame_AboutBox extends JDialog {
	JPanel panel1 = new JPanel(new BorderLayout());
	JPanel textPanel = new JPanel(new GridLayout(1, 1));
	JPanel buttonPanel = new JPanel();
	JButton BTOK = new JButton("OK");

	public PleasureChannelControllerFrame_AboutBox(Frame parent) {
		super(parent, agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
		textPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		// The title is copied when the dialog is built, so renaming the frame later does not
		// change this label.
		textPanel.add(new JLabel(parent.getTitle()));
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
