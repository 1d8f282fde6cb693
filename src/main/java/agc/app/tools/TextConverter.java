/*
 * Converts the line ends of text files, either for each file named on the command line or through
 * a small AWT window when -w is given. Both paths go through convertIt. It first copies the file
 * byte for byte to a sibling named <name>.bak, then rewrites the original by reading that backup
 * through convert. convert drops every \r and emits a line end for each \n and before the first
 * character that follows a \r. writeEOL picks \n, \r or \r\n from the static mac and win flags set
 * in main, and these flags stay in force for the window too.
 */
package agc.app.tools;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import std.basic.Cmdline;

// <p>
// This tool replaces \r (Mac convention) or \r\n with \n (Unix convention),
// or writes Mac / Windows line ends with -mac / -win.
// The original file is kept as "<name>.bak".
//
public class TextConverter extends Applet implements ActionListener {
	Label titleLine;
	Label explainLine;
	Label dirTitle, fileTitle;
	TextField dirText, fileText;
	Button selectButton, doButton;
	Label messageLine;
	Panel fileBar;
	Panel buttonBar;
	Panel mainPanel;
	FileDialog fileDialog;
	static String eol = "\n";
	/**
	 * Checked before win in writeEOL, so when both -mac and -win are given the output uses a bare
	 * \r.
	 */
	static boolean mac = false; // Mac line feed code
	static boolean win = false; // WIN line feed code

	public static void main(String argv[]) {
		Cmdline args = new Cmdline("java TextConverter",argv);
		final boolean window_mode = args.gb("-w","Window mode.");
		mac = args.gb("-mac","Generate MacIntosh file.");
		win = args.gb("-win","Generate Windows file.");		
		String files[] = args.getArgs("Files",1,99);
		args.check();
		if (window_mode == false) {
			// Process by command line.
			for (int i=0; i<files.length; i++) {
				try {
					String file = files[i];
					System.err.print(file);
					// Names are resolved against the current directory ".". An exception for one
					// file is printed and the loop goes on with the next file.
					int size[] = convertIt(".",file);
					System.err.println(" ("+size[0]+" Bytes -> "+size[1]
									   +" Bytes)");
				} catch (Exception ex) {
					System.err.println(ex.toString());
				}
			}
			// Exits only after every file has been tried, whatever the outcome of each.
			System.exit(0);
		} else {
			// Application window
			Frame f = new Frame("Text-To-Unix");
			f.setBackground(new Color(0,80,150));
			f.setForeground(Color.white); 
			f.add("Center",new TextConverter());
			f.pack();
			f.show();
		}
	}

	public TextConverter() {
		setBackground(new Color(0,80,150));
		setForeground(Color.white);
		mainPanel = new Panel();
		// (1)
		titleLine = new Label("Fill all null columns with a space",Label.CENTER);
		// (1.5)
		explainLine = new Label("This program converts \\r (or \\r\\n) to \\n",
								Label.CENTER);
		// (2) dir
		dirTitle = new Label("Directory:");
		dirText = new TextField();
		// (2) file
		fileBar = new Panel();
		fileTitle = new Label("File Name:");
		fileText = new TextField(30);
		selectButton = new Button("Select");
		fileBar.add(fileTitle);
		fileBar.add(fileText);
		fileBar.add(selectButton);
		// (3) button
		buttonBar = new Panel();
		doButton = new Button(" Do Convert");
		buttonBar.add(doButton);
		// (4)
		messageLine = new Label("Set file name and hit 'Do Convert'",Label.CENTER);
		//
		mainPanel.setLayout(new GridLayout(7,1,0,0));
		mainPanel.add(titleLine);
		mainPanel.add(explainLine);
		mainPanel.add(dirTitle);
		mainPanel.add(dirText);
		mainPanel.add(fileBar);
		mainPanel.add(messageLine);
		mainPanel.add(buttonBar);
		add(mainPanel);
		// Action Listener
		selectButton.addActionListener(this);
		doButton.addActionListener(this);
	}


	// explicit margin
	public Insets getInsets() {
		// Gives the applet a fixed 10-pixel border on every side.
		return new Insets(10, 10, 10, 10);
	}

	// get the enclosing Frame of any component
	public static final Frame getFrame(Component component) {
		// Starts from the parent, so a component that is itself a Frame is never returned. The
		// result is null when no ancestor is a Frame, for example before the applet is added to a
		// window.
		Component parent = component.getParent();
		if (parent == null)
			return null;
		do {
			if (parent instanceof Frame)
				return (Frame) parent;
			parent = parent.getParent();
		} while (parent != null);
		return null;
	}


	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == selectButton) {
			queryFilename();
		} else if (event.getSource() == doButton) {
			doConvert();
		}
	}


	// ask file name
	public void queryFilename() {
		// The dialog is built on first use and reused afterwards. FileDialog is modal, so show()
		// returns only after the user picks a file or cancels.
		if (fileDialog == null) {
			fileDialog = new FileDialog(getFrame(this),"Data-base File");
		}
		fileDialog.show();
		String d = fileDialog.getDirectory();
		// A null directory means the dialog was cancelled, so both fields keep their previous
		// text.
		if (d != null) {
			String f = fileDialog.getFile();
			dirText.setText(d);
			fileText.setText(f);
		}
	}

	//  procedure of <Do Convert> button
	protected void doConvert() {
		// The field texts are used as typed. Every failure, including a missing file, goes to the
		// message line instead of propagating.
		String dir = dirText.getText();
		String fname = fileText.getText();
		try {
			int size[] = convertIt(dir,fname);
			messageLine.setText("Conversion successful! (Original:"
								+size[0]+" B Converted "+size[1]+" )");
		} catch (SecurityException ex) {
			messageLine.setText(ex.toString());
			ex.printStackTrace();
		} catch (Exception ex2) {
			messageLine.setText(ex2.toString());
		}
	}

	/**
	 * Returns {bytes read, characters written}. It throws before touching any file when the path
	 * is missing or is not a regular file, for example a directory.
	 */
	static int[] convertIt(String dir,String fname) throws Exception {
		File file = new File(dir,fname);
		if (file.exists() == false) {
			throw new Exception("File does not exist!");
		}
		if (file.isFile() == false) {
			throw new Exception("Invalid file!");
		}
		// The backup is overwritten on each run. Converting the same file twice therefore leaves
		// the once-converted text in the .bak.
		File bak = new File(dir,fname+".bak");
		// copy to backup
		OutputStream fos = new BufferedOutputStream(new FileOutputStream(bak));
		InputStream is = new BufferedInputStream(new FileInputStream(file));
		copy(fos,is);
		fos.close();
		is.close();
		// do convert
		fos = new BufferedOutputStream(new FileOutputStream(file));
		is = new BufferedInputStream(new FileInputStream(bak));
		// convert
		int size[] = convert(fos,is);
		fos.close();
		is.close();
		return size;
	}

	// copy streams
	static void copy(OutputStream fos,InputStream is) throws IOException {
		int c;
		while ((c = is.read()) != -1) {
			fos.write(c);
		}
	}
	// convert streams
	static int[] convert(OutputStream fos,InputStream is) throws IOException {
		// size counts input bytes and cc counts output characters. Tracing "a\r\nb\rc" (6 bytes)
		// in the default mode: a is written, \r is skipped, \n gives a line end, b is written, \r
		// is skipped, c follows a \r so a line end comes before it, and the final line end is
		// added. The output is "a\nb\nc\n", and the result is {6, 6}.
		int size = 0;
		int cc = 0;
		int c;
		int lastc = -1;
		while ((c = is.read()) != -1) {
			switch (c) {
			case '\r':
				break;
			case '\n':
				writeEOL(fos);
				cc++;
				break;
			default:
				// A character right after a \r closes a Mac-style line, so the pending line end is
				// written before that character.
				if (lastc == '\r') {
					writeEOL(fos);
					cc++;
				}
				fos.write(c);
				cc++;
				break;
			}
			lastc = c;
			size++;
		}
		// Runs even for empty input, so the output always ends with one line end.
		writeEOL(fos);			// last line feed
		cc++;
		// Each line end adds one to cc, however many bytes writeEOL writes, so with -win the file
		// grows by one more byte per line than cc shows.
		int result[] = { size, cc };
		return result;
	}

	static void writeEOL(OutputStream fos) throws IOException {
		if (mac) {
			fos.write('\r');
		} else if (win) {
			fos.write('\r');
			fos.write('\n');
		} else {
			fos.write('\n');
		}
	}

}
