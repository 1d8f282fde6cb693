/*
 * Modal dialog that asks for a group name and hands a non-empty entry to CustomPanel.MakeGroup.
 * The make-group button, Cancel and the window's close box all clear the text field and hide the
 * dialog rather than dispose it, so the same instance can be shown again with an empty field.
 */
package agc.pleasure.gui;

import com.lanlaren.pub.appl.I18N;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MakeGroupNameFrame extends JDialog{
	CustomPanel parent;
	JLabel titleL = new JLabel(I18N.get("Please write new group name"));
	JTextField groupName = new JTextField();
	JPanel buttonP = new JPanel();
	JButton set = new JButton( I18N.get("make group") );
	JButton cancel = new JButton( I18N.get("Cancel") );
	
	public MakeGroupNameFrame(CustomPanel parent){
		// The owner is a new JFrame that is never shown, so the dialog is tied to no visible
		// window; the true flag makes it modal, so setVisible(true) blocks the caller until the
		// dialog is hidden.
		super(new JFrame(), I18N.get("set new group"), true); 

		this.parent = parent;

		// Three rows with 7-pixel gaps hold the prompt, the text field and the button row; pack()
		// at the end sizes the dialog to them.
		getContentPane().setLayout(new GridLayout(3,1,7,7));
		
		getContentPane().add(titleL);
		
		getContentPane().add(groupName);

		buttonP.setLayout(new FlowLayout());
		buttonP.add(set);
		buttonP.add(cancel);
		
		getContentPane().add(buttonP);


		ActionEvent event = new ActionEvent();
		set.addActionListener( event);
		cancel.addActionListener( event);

		addWindowListener( new Adapter(this));
		
		pack();
	}
	
    public void setLocation(Point p){
    	System.out.println(">>>>>>>>>>>>>>>>>>>>>>>" + p.x + "," + p.y );
    	setLocation(p.x, p.y);
    }
	
	class ActionEvent implements ActionListener{
		public void actionPerformed(java.awt.event.ActionEvent e){
			Object source = e.getSource();
			if (source == set)
				setEvent(e);
			if (source == cancel)
				cancelEvent(e);
		}
	}
	
	void setEvent( java.awt.event.ActionEvent e){
		// Only an exactly empty string is rejected, with a beep while the dialog stays open;
		// whitespace-only text still reaches MakeGroup.
		if( groupName.getText().equals("")){
			Toolkit.getDefaultToolkit().beep();
		} 
		else {
			parent.MakeGroup( groupName.getText() );
			// Clearing before hiding means the next showing starts with an empty field.
			groupName.setText("");
			setVisible(false);
		}
	}
	
	void cancelEvent( java.awt.event.ActionEvent e){
		groupName.setText("");
		setVisible(false);
	}
	
	static class Adapter extends WindowAdapter{
		private final MakeGroupNameFrame frame;
		Adapter(MakeGroupNameFrame frame){
			this.frame = frame;
		}
		public void windowClosing( WindowEvent e){
			frame.groupName.setText("");
			frame.setVisible(false);
		}
		public void windowClosed( WindowEvent e){
			frame.groupName.setText("");
			frame.setVisible(false);
		}
	};
}
