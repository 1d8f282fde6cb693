/*
 * Shows a small fixed-size dialog holding one text label and an OK button, placed at absolute
 * coordinates. The constructor places the components as if the dialog had no border. The first
 * addNotify then enlarges the dialog by its insets and shifts every child by the top-left inset.
 * setVisible centers the dialog over its parent before showing it. Both the OK button and a window
 * close request end in dispose().
 */
package brivolor.contour;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class AboutDialog extends Dialog {

	public AboutDialog(Frame parent, boolean modal) {
		super(parent, modal);
		// With a null layout each child keeps the bounds given below, measured from the dialog's
		// outer corner until addNotify shifts them past the border.
		setLayout(null);
		setVisible(false);
		setSize(282,112);
		setBackground(new java.awt.Color(12632256));
		label1 = new Label("Furnace Simulation Result Drawer Ver 1.0 ");
		label1.setBounds(24, 24, 240, 21);
		add(label1);
		okButton = new Button();
		okButton.setLabel("OK");
		okButton.setBounds(108, 60, 66, 27);
		add(okButton);
		setTitle("\uff8a\uff9e\uff70\uff7c\uff9e\uff6e\uff9d\u60c5\u5831");
		addWindowListener(new SymWindow(this));
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
	}

	public AboutDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	public void addNotify() {
		// The size is read before super.addNotify because the insets are only known once the
		// native peer exists; the saved size is the intended inner area.
		Dimension d = getSize();
		super.addNotify();
		// This guard keeps a later addNotify, such as one after dispose and a new show, from
		// adding the insets a second time.
		if (fComponentsAdjusted)
			return;
		setSize(insets().left + insets().right + d.width, insets().top
				+ insets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			java.awt.Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;
		return;
	}

	public void setVisible(boolean b) {
		if (b) {
			// Example: a parent at x 100 with width 400 and this dialog's width 282 give x = 100 +
			// (400 - 282) / 2 = 159.
			Rectangle bounds = getParent().bounds();
			Rectangle abounds = bounds();
			move(bounds.x + (bounds.width - abounds.width) / 2, bounds.y
					+ (bounds.height - abounds.height) / 2);
		}
		super.setVisible(b);
	}

	boolean fComponentsAdjusted = false;
	Label label1;
	Button okButton;

	static class SymWindow extends java.awt.event.WindowAdapter {
		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog)
				dialog.AboutDialog_WindowClosing(event);
		}

		SymWindow(AboutDialog adaptee) {
			dialog = adaptee;
			dialog = adaptee;
		}

		private AboutDialog dialog;
	}

	void AboutDialog_WindowClosing(WindowEvent windowevent) {
		dispose();
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
				okButton_Clicked(event);
		}
	}

	void okButton_Clicked(ActionEvent actionevent) {
		dispose();
	}

}
