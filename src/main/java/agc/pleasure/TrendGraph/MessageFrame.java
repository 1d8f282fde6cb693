/*
 * AWT frame that shows a bold text label, sized to fit and optionally placed at given screen
 * coordinates; close hides it again.
 */
package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

public class MessageFrame extends Frame{
	String str;
	Label label;
	Font fnt = new Font("Helvetica", Font.BOLD,25);

	public MessageFrame(){
		super("Message Frame");
		setBackground(Color.gray);
		setForeground(Color.white);
	}
	
	public void setFontSize(int size){
		// Takes effect on the next setMessage call, not on a label already shown.
		fnt = new Font("Helvetica", Font.BOLD,size);
	}
	
	public void setMessage(String str){
		this.str = str;
		this.setFont(fnt);

		label = new Label(str);
		add(label);
		pack();
		show();
	}
	
	public void setMessage(String str, int x, int y){
		this.str = str;
		this.setFont(fnt);

		label = new Label(str);
		add(label);
		pack();
		setLocation(x, y);
		show();

	}
	
	public void close(){
		// Removes only the label added by the most recent setMessage call before hiding the frame.
		remove(label);
		hide();
	}

	public static void main(String [] args){
		new MessageFrame().setMessage("This is a Message Window.");
	}
}
