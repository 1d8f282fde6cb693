/*
 * Builds a small fixed-layout dialog with a label and an OK button. Both the window's close box
 * and the OK button dispose it, through two listener classes that pass events back to the dialog's
 * handler methods. Children sit at absolute pixel positions. addNotify later pads the dialog by
 * its native insets and shifts the children once, and setVisible centres the dialog over its
 * parent before showing it.
 */
package brivolor.basic;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public
class AboutDialogSE extends Dialog
{
	/**
	 * Keeps the dialog it was built for and forwards a closing event only when that same dialog is
	 * the source.
	 */
	static
	class SymWindow extends WindowAdapter
	{
		public
		void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				dialog.AboutDialog_WindowClosing(event);
		}

		SymWindow(AboutDialogSE adaptee)
		{
			dialog = adaptee;
			dialog = adaptee;
		}

		private
		AboutDialogSE dialog;
	}

	class SymAction implements ActionListener
	{
		public
		void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_Clicked(event);
		}
	}

	Label label1;

	Button okButton;

	public
	AboutDialogSE(Frame parent, boolean modal)
	{
		super(parent, modal);
		setLayout(null);
		setVisible(false);
		setSize(196, 145);
		label1 = new Label("SimpleTextEditor ");
		label1.setBounds(48, 36, 108, 21);
		add(label1);
		okButton = new Button();
		okButton.setLabel("OK");
		okButton.setBounds(60, 72, 66, 27);
		add(okButton);
		setTitle("\uff8a\uff9e\uff70\uff7c\uff9e\uff6e\uff9d\u60c5\u5831");
		addWindowListener(new SymWindow(this));
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
	}

  public AboutDialogSE(Frame parent, String title, boolean modal) {
	  this( parent, modal );
	  setTitle( title );
  }

// grows the dialog by its insets and shifts the components once

  public void addNotify() {
    // The size is read before super.addNotify because insets exist only once the native peer does.
    // For example, a width of 196 with 4-pixel left and right insets becomes 204.
    Dimension size = getSize();
	super.addNotify();

	// The flag stops later addNotify calls from growing the dialog and shifting the children a
	// second time.
	if ( fComponentsAdjusted )
	  return;

	setSize( insets ().left + insets ().right + size.width, 
 				  insets ().top + insets ().bottom + size.height );

	Component[] components = getComponents();
	for ( int i = 0; i < components.length; i++ ) {
	  Point p = components[i].getLocation();
	  p.translate( insets ().left, insets ().top );
	  components[i].setLocation( p );
	}
	
	fComponentsAdjusted = true;
	return;
  }
	
  public 
  void setVisible( boolean visible ) {
    // Centres the dialog on its parent. A 400-wide parent at x=100 with this 196-wide dialog gives
    // x = 100 + (400 - 196) / 2 = 202.
    if ( visible ) {
	  Rectangle r1 = getParent().bounds();
	  Rectangle r2 = bounds(); 
	  this.move (r1.x + (r1.width - r2.width) / 2, 
										 r1.y + (r1.height - r2.height) / 2);  
	}
	super.setVisible( visible );
  }


  boolean fComponentsAdjusted = false;	

	void AboutDialog_WindowClosing(WindowEvent event)
	{
		this.dispose();
	}

	void okButton_Clicked(ActionEvent event)
	{
		this.dispose();
	}
}
