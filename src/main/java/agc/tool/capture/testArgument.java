/*
 * Opens a 300x300 window that shows the first command-line argument in an AWT TextArea; closing it
 * exits, and main needs at least one argument.
 */
package agc.tool.capture;

import java.awt.BorderLayout;
import java.awt.TextArea;

import javax.swing.JFrame;

public class testArgument extends JFrame{
	TextArea ta=new TextArea();
	public testArgument(String s){
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(ta,BorderLayout.CENTER);
		ta.append(s);
		setSize(300,300);
		setVisible(true);
	}
	public static void main(String[]args){
		new testArgument(args[0]);
	}
}
