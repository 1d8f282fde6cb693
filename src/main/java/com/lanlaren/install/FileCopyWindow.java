/*
 * Modal dialog that starts copying srcFile's tree into dstFile on a background thread as soon as
 * it is built. It shows progress lines and any IOException message in a text area. OK only hides
 * the dialog.
 */
package com.lanlaren.install;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

public class FileCopyWindow extends Dialog implements ActionListener, Runnable {

	TextArea messageBox = new TextArea(15, 60);

	Button okButton = new Button("OK");
	Frame frame;

	File srcFile, dstFile;

	public FileCopyWindow(Frame frame, String title, File src, File dst) {
		super(frame, title, true);
		this.frame = frame;
		srcFile = src;
		dstFile = dst;

		Container all = new Panel(new BorderLayout());
		all.add(new Label("Message"), BorderLayout.NORTH);
		all.add(messageBox, BorderLayout.CENTER);

		Panel buttonPanel = new Panel();
		buttonPanel.add(okButton);
		all.add(buttonPanel, BorderLayout.SOUTH);

		add(all, BorderLayout.CENTER);
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension windowSize = getSize();
		// Centres the packed dialog on the screen.
		int x = screenSize.width / 2 - windowSize.width / 2;
		int y = screenSize.height / 2 - windowSize.height / 2;
		setLocation(x, y);

		okButton.addActionListener(this);

		// Copying starts before the dialog is shown. setVisible(true) on a modal dialog blocks the
		// caller, so the copy must run on its own thread.
		startCopy();
	}

	public Insets getInsets() {
		// A fixed 50-pixel top inset leaves room above the content.
		return new Insets(50, 10, 10, 10);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			setVisible(false);
		}
	}

	Thread kicker;

	void startCopy() {
		// A copy that is still running is not started a second time.
		if (kicker != null && kicker.isAlive())
			return;
		kicker = new Thread(this);
		kicker.start();
	}

	public void run() {
		try {
			FileCopier.copyFileTree(srcFile, dstFile, this);
		} catch (IOException e) {
			// Only IOException is caught; its message goes to the text area.
			println(e.getMessage());
		}
	}

	public void println(String line) {
		// Called from the copy thread for each file copied.
		this.messageBox.append(line + "\n");
	}

	public static void main(String[] args) {
		Frame frame = new Frame();
		FileCopyWindow wizard = new FileCopyWindow(frame, "Folder chooser",
				new File("a"), new File("b"));
		wizard.setVisible(true);
	}

}
