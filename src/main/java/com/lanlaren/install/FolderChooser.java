/*
 * Modal dialog for choosing a destination folder, either typed or picked through a FileDialog. OK
 * stores the field text and Cancel stores null. The caller reads the result with getDirectory
 * after setVisible(true) returns.
 */
package com.lanlaren.install;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FolderChooser extends Dialog implements ActionListener {

	TextField dirText = new TextField(40);

	Button chooseButton = new Button("Choose");

	Button okButton = new Button("OK");
	Button cancelButton = new Button("Cancel");

	Frame frame;

	/**
	 * Stays null until OK is pressed and is set back to null by Cancel.
	 */
	String outputData;

	public FolderChooser(Frame frame, String title, String initial) {
		super(frame, title, true);
		this.frame = frame;

		dirText.setText(initial);

		// Three rows: the title, the text field with its Choose button, and the OK and Cancel
		// buttons.
		Container all = new Panel(new GridLayout(3, 1));
		all.add(new Label("Destination Folder"));

		Panel p = new Panel();
		p.add(dirText);
		p.add(chooseButton);
		all.add(p);

		p = new Panel();
		p.add(okButton);
		p.add(cancelButton);
		all.add(p);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		chooseButton.addActionListener(this);

		add(all, BorderLayout.CENTER);
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension windowSize = getSize();
		int x = screenSize.width / 2 - windowSize.width / 2;
		int y = screenSize.height / 2 - windowSize.height / 2;
		setLocation(x, y);
	}

	public Insets getInsets() {
		return new Insets(50, 10, 10, 10);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			outputData = dirText.getText();
			setVisible(false);
		} else if (e.getSource() == cancelButton) {
			outputData = null;
			setVisible(false);
		} else if (e.getSource() == chooseButton) {
			// The file dialog starts in the typed folder, and only the directory it ends in is
			// copied back, not any file name.
			FileDialog dd = new FileDialog(frame);
			dd.setDirectory(dirText.getText());
			dd.setVisible(true);
			String dir = dd.getDirectory();
			dirText.setText(dir);
		}
	}

	public String getDirectory() {
		// Only meaningful once the modal dialog has closed.
		return outputData;
	}

	public static void main(String[] args) {

		Frame frame = new Frame();
		// Opens the chooser with a sample initial text for manual testing.
		FolderChooser wizard = new FolderChooser(frame, "Folder chooser", "Dest folder");
		wizard.setVisible(true);
	}

}
