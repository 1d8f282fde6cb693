/*
 * Asks for confirmation before the parent frame closes, using two buttons and a label placed at
 * fixed coordinates. The first addNotify enlarges the dialog by its insets and shifts the children
 * past the border. setVisible centers the dialog over its parent. yesButton does not close
 * anything itself: it posts a WINDOW_CLOSING event for the parent to the system event queue, so
 * the parent's window listeners decide what happens. noButton and the window close box only
 * dispose this dialog.
 */
package brivolor.contour;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class QuitDialog extends Dialog {

	public QuitDialog (Frame parent, boolean modal) {
		super(parent, modal);
		setLayout(null);
		setVisible(false);
		setSize(337,135);
		setBackground(new java.awt.Color(12632256));
		yesButton = new Button();
		yesButton.setLabel(" はい ");
		yesButton.setBounds(72, 80, 79, 22);
		yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
		add(yesButton);
		noButton = new Button();
		noButton.setLabel("いいえ");
		noButton.setBounds(185, 80, 79, 22);
		noButton.setFont(new Font("Dialog", Font.BOLD, 12));
		add(noButton);
		label1 = new Label("終了してもよいですか?", Label.CENTER);
		label1.setBounds(78, 33, 180, 23);
		add(label1);
		setTitle("Result Drawer [終了]");
		addWindowListener(new SymWindow(this));
		SymAction lSymAction = new SymAction();
		noButton.addActionListener(lSymAction);
		yesButton.addActionListener(lSymAction);
	}

	public void addNotify () {
		// The size is taken before the peer exists, so it is the intended inner area before the
		// insets are known.
		Dimension d = getSize();
		super.addNotify();
		// This flag makes the inset adjustment run only once, even if addNotify is called again
		// after a dispose.
		if (fComponentsAdjusted)
			return;
		setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			java.awt.Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;
		return;
	}

	public QuitDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	public void setVisible(boolean b) {
		if (b) {
			// Example: a parent at y 50 with height 300 and this dialog's height 135 give y = 50 +
			// (300 - 135) / 2 = 132.
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();
			setLocation( (bounds.x + (bounds.width - abounds.width) / 2),
				(bounds.y + (bounds.height - abounds.height) / 2));
		}
		super.setVisible(b);
	}

	boolean fComponentsAdjusted = false;
	Button yesButton;
	Button noButton;
	Label label1;

	static class SymWindow extends java.awt.event.WindowAdapter {
		public void windowClosing (java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog)
				dialog.QuitDialog_WindowClosing(event);
		}

		SymWindow(QuitDialog adaptee) {
			dialog = adaptee;
			dialog = adaptee;
		}

		private QuitDialog dialog;
	}

	void QuitDialog_WindowClosing (WindowEvent event) {
		dispose();
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed (ActionEvent event) {
			Object object = event.getSource();
			// One listener serves both buttons and chooses the handler by comparing the event
			// source.
			if (object == noButton)
				noButton_Clicked(event);
			else if (object == yesButton)
				yesButton_Clicked(event);
		}

	}

	void yesButton_Clicked (ActionEvent event) {
		// The cast needs the parent to be a Window, which holds because the constructors take a
		// Frame. The event is queued, so the parent's listeners run after this handler returns,
		// and this dialog is not disposed here.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent((Window) getParent(),
			WindowEvent.WINDOW_CLOSING));
	}

	void noButton_Clicked (ActionEvent event) {
		// Only this dialog is disposed; the parent stays open.
		dispose();
	}

}
