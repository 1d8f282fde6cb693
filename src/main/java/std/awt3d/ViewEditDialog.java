/*
 * Builds a non-modal dialog that stacks a view editor, a JpavSenderBox and OK/Cancel buttons, and
 * listens to both buttons itself. show packs the dialog and then refreshes the editor from the
 * current view. OK applies the edited values, hides the dialog and then pushes the view, while
 * Cancel only hides it. execute lets an outside command run the same refresh-and-apply steps.
 */
package std.awt3d;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import std.awt.ButtonBar;
import std.awt.CoolDialog;
import std.awt.DrawableObject;
import std.awt.FrameBox;
import std.awt.PushButton;
import std.basic.CommandExecuter;

/**
 * Dialog to edit viewing parameters.
 *
 */
public class ViewEditDialog extends CoolDialog implements ActionListener, DrawableObject, CommandExecuter {

	protected ViewEditBox viewEditBox;
	protected JpavSenderBox jpavBox;

	protected PushButton cancelButton = new PushButton("Cancel");
	protected PushButton okButton = new PushButton("OK");
	/**
	 * Set only by show and hide, and it is what isVisible reports, so it reflects only calls made
	 * through this class.
	 */
	boolean visible;

	public ViewEditDialog(Frame parent) {
		this(parent, null, null);
	}
	
	public ViewEditDialog(Frame parent, View3D view) {
		this(parent, view, null);
	}

    /*!
     * create a dialog with CommandExecuter.
     */
    public ViewEditDialog(Frame parent, View view, CommandExecuter ce) {
		super(parent, "Viewing Parameters", false);

		// The editor is always a View3DEditBox, whatever view type was passed; the one-argument
		// constructor hands it a null view.
		viewEditBox = new View3DEditBox(view, ce);
		jpavBox = new JpavSenderBox(view, this);
		
		Container mainPanel = new ButtonBar();
		mainPanel.add(cancelButton);
		mainPanel.add(okButton);

		FrameBox fBox = new FrameBox(3, true);
		fBox.setLayout(new BorderLayout());
		fBox.add("North", viewEditBox);
		fBox.add("Center", jpavBox);
		fBox.add("South", mainPanel);
		add("Center", fBox);
		
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
    }

	public JpavSenderBox getJpavSenderBox() { return jpavBox; }
	 
	public final boolean isVisible() { return visible; }
	
	public void show() {
		pack();
		super.show();
		viewEditBox.showValues();
		visible = true;
	}

	public void hide() {
		super.hide();
		visible = false;
	}

	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == okButton) {
			viewEditBox.fireActionCommand();
			hide();
			// Pushed only after fireActionCommand has applied the values, so the saved view holds
			// the edited settings.
			viewEditBox.getView().push(); // save the view
		}
		if (ev.getSource() == cancelButton)
			hide();
	}

	public void redraw() {
		viewEditBox.showValues();
	}

    /*!
	 * Redraws the values and fires the action command; always returns "OK".
     */
	public String execute(Object cd, String s) { 
		redraw();
		viewEditBox.fireActionCommand();
		return "OK";
	}

}
