/*
 * Shows a titled window with a centered message and an OK button that disposes it, visible as soon
 * as it is built.
 */
package agc.media.tools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageBox extends Frame
{
	public MessageBox( String title, String message)
	{
		super( title);
		setLayout(new BorderLayout());
		Panel PB= new Panel();
		PB.setLayout(new FlowLayout());
		Button b= new Button("OK");
		b.addActionListener(
			new ActionListener(){
			public void actionPerformed(ActionEvent e){
			  MessageBox.this.dispose();
		}
		});
		PB.add(b);
		add("Center", new Label(message,Label.CENTER));
		add("South",PB);
		setVisible(true);
	}
	public void addNotify()
	{
		super.addNotify();
		// pack runs once the native peer exists, sizing the frame to its label and button.
		pack();
	}
}
