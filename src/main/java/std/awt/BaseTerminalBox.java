package std.awt;

import com.lanlaren.pub.appl.TerminalDisplay;
import com.lanlaren.pub.appl.msg;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A panel that displays console output written to its PrintWriter.
 */
public class BaseTerminalBox extends Panel implements TerminalDisplay {
	/**
	 * Panel counterpart of BaseTerminalDisplay; it has only a Clear button, and dismissButton
	 * stays null.
	 */
	TextArea textArea;
	Button clearButton;
	Button dismissButton;

	/**
	 * <code>PrintWriter</code> object that writes to the terminal display.
	 */
	PrintWriter out;

	/**
	 * String buffer of pending output.
	 */
	StringWriter buf;
	
	/**
	 * Constructs the console panel object.
	 */
	public BaseTerminalBox() {
		super( new BorderLayout() );
		
		Container buttonPanel = new Panel( new GridLayout(1, 2, 40, 40) );
		buttonPanel.add(clearButton = new Button("Clear"));

		add(buttonPanel, BorderLayout.SOUTH);

		textArea = new TerminalArea(24, 64);
		textArea.setBackground(Color.black);
		textArea.setForeground(Color.green);

		add(textArea, BorderLayout.CENTER);

		buf = new Out(this);
		out = new PrintWriter(buf);
		
		// The panel is not laid out yet, so the size may be zero, placing it at the screen's
		// bottom-right minus 50.
		Dimension d = getSize();
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(ss.width - d.width, ss.height - d.height - 50);

		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				clearScreen();
			}
		});
	}

	/**
	 * Returns PrintWriter object for terminal display panel.
	 * 
	 * @return	PrintWriter for writing to the terminal display.
	 */
	public PrintWriter getPrintWriter() {
		return out;
	}

	/** Flush the string buffer content to screen. */
	public void flushScreen() {
		if ( !isShowing() )
			setVisible(true);

		// Takes the pending text and empties the buffer so each write is appended once.
		StringBuffer sb = buf.getBuffer();
		String text = buf.toString();
		sb.setLength(0);
		textArea.append(text);
	}

	/** Clears all the content on the screen. */
	public void clearScreen() {
		textArea.setText("");
	}
	
	/////////////////////// INNER-CLASS
	/**
	 * OUT class is derived from StringWriter that has additional
	 *  auto-flush on any write operation mode.
	 * This makes sure that the string content of the private
	 *  string buffer of OUT will be immediately synchronized
	 *  with the string display.
	 */
	static class Out extends StringWriter {
		private final BaseTerminalBox box;
		
		Out(BaseTerminalBox box) {
			this.box = box;
		}

		public void close() {
			try {
				super.close();
			}
			catch (Exception ex) {
				ex.printStackTrace(msg.out);
			}
		}

		public void flush() {
			super.flush();
		}

		/**
		 * Each write goes to the screen at once; a println may therefore append in several pieces.
		 */
		public void write(char c[], int off, int len) {
			super.write(c, off, len);
			box.flushScreen();
		}

		public void write(int c) {
			super.write(c);
			box.flushScreen();
		}

		public void write(String str) {
			super.write(str);
			box.flushScreen();
		}

		public void write(String str, int off, int len) {
			super.write(str, off, len);
			box.flushScreen();
		}
	}
}
