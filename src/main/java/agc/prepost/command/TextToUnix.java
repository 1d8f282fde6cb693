/*
 * Rewrites text files in place so every line ends with a lone \n, either for files named on the
 * command line or for one file chosen in an AWT window. main opens a Frame holding this panel when
 * no files are given; otherwise it converts each file relative to the current directory and prints
 * byte counts. Both paths go through convertIt, which first copies the file to a .bak sibling and
 * then streams that backup through convert back into the original name, so the backup remains
 * beside the converted file.
 */
package agc.prepost.command;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import std.basic.Cmdline;

/**
 * This is a converter of the plain text to the text in UNIX Text-File format.
 * The difference between them consists only from the difference of the EOL
 * (End of Line) char:
 *
 * <DD><DT>UNIX: \n<DT>MacIntosh: \r<DT>PC & MS-DOS: \r\n</DD>
 */
public class TextToUnix extends Applet {
	/** Main method: converts the given files, or opens the window when none are given. */
	public static void main(String argv[]) {
		Cmdline cmd = new Cmdline("java TextToUnix", argv);
		String[] files = cmd.getArgs("Files",0,99);
		cmd.check();

		if (files.length == 0) {
			Frame f = new Frame("Text-To-Unix");

			f.setBackground(new Color(0, 80, 150));
			f.setForeground(Color.white);
			f.add("Center",new TextToUnix());
			f.pack();
			f.show();
		} else {
			for (int i = 0; i < files.length; i++) {
				String fname = files[i];

				System.err.print(fname);

				try {
					// A failure on one file is printed and the loop moves on to the next file.
					int[] nBytes = convertIt(".", fname);
					System.err.println(" ("+nBytes[0]+" Bytes -> "+nBytes[1]+" Bytes)");
				} catch (Exception e) {
					System.err.println(e.toString());
				}
			}
			System.exit(0);
		}
	}

	/** [Constructor] Adds the title and the filename dialog to this applet */
	public TextToUnix() {
		setBackground(new Color(0, 80, 150));
		setForeground(Color.white);

		mainPanel = new Panel();
		titleLine = new Label("Fill all null columns with a space", Label.CENTER);
		explainLine = new Label("This program converts \\r (or \\r\\n) to \\n", Label.CENTER);
		dirTitle = new Label("Directory:");
		dirText = new TextField();
		fileBar = new Panel();
		fileTitle = new Label("File Name:");
		fileText = new TextField(30);
		selectButton = new Button("Select");
		fileBar.add(fileTitle);
		fileBar.add(fileText);
		fileBar.add(selectButton);
		buttonBar = new Panel();
		doButton = new Button(" Do Convert");
		buttonBar.add(doButton);
		messageLine = new Label("Set file name and hit 'Do Convert'", Label.CENTER);

		// Seven equal rows in the order added: title, explanation, directory label, directory
		// field, file bar, message line, button bar.
		mainPanel.setLayout(new GridLayout(7,1,0,0));
		mainPanel.add(titleLine);
		mainPanel.add(explainLine);
		mainPanel.add(dirTitle);
		mainPanel.add(dirText);
		mainPanel.add(fileBar);
		mainPanel.add(messageLine);
		mainPanel.add(buttonBar);
		add(mainPanel);

	}
	Label titleLine;
	Label explainLine;
	Label dirTitle;
	Label fileTitle;
	TextField dirText;
	TextField fileText;
	Button selectButton;
	Button doButton;
	Label messageLine;
	Panel fileBar;
	Panel buttonBar;
	Panel mainPanel;
	FileDialog fileDialog;

	public Insets insets() {
		// Leaves a 10-pixel margin on every side of the panel.
		return new Insets(10,10,10,10);
	}

	/** Gets the [Frame] of some [Component]. */
	public final static Frame getFrame(Component c) {
		// Walks up the parent chain from c's parent and returns the first Frame, or null when c
		// sits in no Frame; queryFilename uses it as the dialog owner.
		Component f = c.getParent();

		if (f != null) {
			for ( ; f != null; f = f.getParent()) {
				if (f instanceof Frame) {
					return (Frame)f;
				}
			}
		}
		return null;
	}

	//--------------------------------------------
	// Operation
	//--------------------------------------------

	/** Actions of the buttons. */
	public boolean action(Event e, Object arg) {
		// In the old AWT event model, returning true marks the event as handled and false lets it
		// pass on.
		if (e.target == selectButton) {
			queryFilename();
			return true;
		} else if (e.target == doButton) {
			doConvert();
			return true;
		}
		return false;
	}

	/** Query a filename: show a [FileDialog]. */
	public void queryFilename() {
		// ---- create file chooser dialog 1st time
		if (fileDialog == null)
			fileDialog = new FileDialog(getFrame(this), "Data-base File");
		// show blocks until the modal dialog closes; a null directory means the user cancelled,
		// and both fields are left unchanged.
		fileDialog.show();
		String directory = fileDialog.getDirectory();
		if (directory == null) return;
		String filename = fileDialog.getFile();
		dirText.setText(directory);
		fileText.setText(filename);
	}

	/** Do conversion of dirText/fileText file */
	protected void doConvert() {
		String dir = dirText.getText();
		String fname = fileText.getText();

		try {
			int[] nBytes = convertIt(dir, fname);
			messageLine.setText("Conversion successful! (Original:"+nBytes[0]+" B Converted "+nBytes[1]+" )");
		} catch (SecurityException e) {
			messageLine.setText(e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			messageLine.setText(e.toString());
		}
	}

	/** Conversion of a single named file */
	static int[] convertIt(String dir, String fname) throws Exception {
		File f = new File(dir, fname);

		if (!(f.exists()))
			throw new Exception("File does not exist!");
		if (!(f.isFile()))
			throw new Exception("Invalid file!");

		// The backup is fname plus ".bak" in the same directory, and an existing file of that name
		// is overwritten; the original is rewritten only after the copy has finished and both
		// streams are closed.
		File bf = new File(dir, fname+".bak");
		OutputStream fbak = new BufferedOutputStream(new FileOutputStream(bf));
		InputStream fin = new BufferedInputStream(new FileInputStream(f));
		copy(fbak, fin);
		fbak.close();
		fin.close();
		OutputStream fout = new BufferedOutputStream(new FileOutputStream(f));
		InputStream fbin = new BufferedInputStream(new FileInputStream(bf));
		// Reading from the backup lets the original be truncated and rewritten while the source
		// bytes stay intact.
		int[] nBytes = convert(fout, fbin);
		fout.close();
		fbin.close();
		return nBytes;
	}

	/** Copy [in] to [out] */
	static void copy(OutputStream out, InputStream in) throws IOException {
		int c;

		while (true) {
			c = in.read();
			if (c == -1) break;
			out.write(c);
		}
	}

	/** Convert and move contents of [in] to [out] */
	static int[] convert(OutputStream out, InputStream in) throws IOException {
		int c;
		int lastC = -1;
		int inBytes=0;
		int outBytes=0;

		while (true) {
			c = in.read();
			if (c == -1) break;
			switch (c) {
				// A \r is dropped; if a character other than \n follows, the default case writes
				// the \n it stood for, so \r\n and a lone \r both become \n.
				case '\r':
					break;
				case '\n':
					out.write('\n');
					outBytes++;
					break;
				default:
					if (lastC == '\r') {
						out.write('\n');
						outBytes++;
					}
					out.write(c);
					outBytes++;
					break;
			}
			inBytes++;
			lastC = c;
		}
		// A \n is always appended, even when the input already ends in one. Example: "a\rb" (3
		// bytes) gives "a\nb\n" (4 bytes), and "a\r\nb" (4 bytes) gives "a\nb\n" (4 bytes).
		out.write('\n');
		outBytes++;
		return new int[]{inBytes, outBytes};
	}
}
