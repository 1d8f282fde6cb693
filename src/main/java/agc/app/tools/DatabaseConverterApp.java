/*
 * Wraps the command-line converter in a small AWT window. The window asks for an input and an
 * output CSV path, both pre-filled with defaults. On OK it builds an argument array like a command
 * line and calls DatabaseConverter.main with the -econ2atena mode. It then reports success or the
 * IOException message in the text area. Cancel and closing the window both end the JVM.
 */
package agc.app.tools;

import agc.gui.base.FileChooserButton;
import agc.gui.base.Separator;
import agc.gui.base.VerticalFlowLayout;

import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import std.basic.Cmdline;

/**
 * 名刺データなどの変換。eConnectとAtena-shokuninとのフィールドの違い、
 * 一般的にいえば、フィールド名はもちろんのこと、フィールド数や項目順序あるいは文字コード、
 * などの違いに対応する。
 * 
 */
public class DatabaseConverterApp extends Frame implements ActionListener {
	
	FileChooserButton srcFile = new FileChooserButton(true);
	FileChooserButton dstFile = new FileChooserButton(true);
	TextArea messageBox = new TextArea(5,60);
	Button cancelButton = new Button("Cancel");
	Button okButton = new Button(" OK ");
	
	public DatabaseConverterApp(){
		Container p = new Panel(new VerticalFlowLayout(0, 5, 5));
		add(p);
		
		p.add(new Label("Input csv file(eConnect)"));
		p.add(srcFile);
		p.add(new Separator(500));
		p.add(new Label("Output csv file(Atena)"));
		p.add(dstFile);
		p.add(new Separator(500));
		
		p.add(messageBox);
		p.add(new Separator(500));
		
		Container q = new Panel();
		q.add(cancelButton);
		q.add(okButton);
		p.add(q);
		
		pack();
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addWindowListener(new WindowAdapter(){
		    public void windowClosing(WindowEvent e){System.exit(0);}});
		messageBox.setText("Set input & output csv.\nThen push OK.");
		
		srcFile.setFile("namelist.csv");
		dstFile.setFile("namelist2.csv");
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			try {
				// This setting is made before DatabaseConverter.main runs, and main then performs
				// its own option check.
				Cmdline.setExitEnabled(false);
				// DatabaseConverter keeps its options in static fields, and main reads each option
				// with the current field as its default. So a second click in the same session
				// starts from the values the first run left behind.
				DatabaseConverter.main(new String[]{
						"-econ2atena", srcFile.getFile(),
						"-o", dstFile.getFile()});
				messageBox.setText("Conversion done successful!\n");
			} catch (IOException ex) {
				messageBox.setText(ex.getMessage());
			}
		}
		else if (e.getSource() == cancelButton) {
			System.exit(0);
		}		
	}
	
	public static void main(String argv[]) {
		new DatabaseConverterApp().setVisible(true);
	}
}
