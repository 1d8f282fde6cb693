package std.awt;

import com.lanlaren.pub.appl.TerminalDisplay;
import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.CommandReport;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import std.basic.Msg;

/**
 * A window that displays console output written to its PrintWriter.
 */
public class BaseTerminalDisplay
extends Frame implements TerminalDisplay, CommandListener {
	/**
	 * Frame that shows everything written to getPrintWriter, showing itself on the first write.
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
	 * Constructs the console window object.
	 */
	public BaseTerminalDisplay() {
		Container buttonPanel = new Panel( new GridLayout(1, 2, 40, 40) );
		buttonPanel.add( clearButton = new Button("Clear") );
		buttonPanel.add( dismissButton = new Button("Dismiss") );
		add(buttonPanel, BorderLayout.SOUTH);

		textArea = new TerminalArea(24, 64);
		textArea.setBackground(Color.black);
		textArea.setForeground(Color.green);

		add(textArea, BorderLayout.CENTER);

		buf = new Out(this);
		out = new PrintWriter(buf);
		
		// Packs before reading the size so the window sits at the bottom-right, 50 pixels above
		// the screen edge.
		pack();
		Dimension d = getSize();
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(ss.width - d.width, ss.height - d.height - 50);

		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				clearScreen();
			}
		});
		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				setVisible(false);
			}
		});
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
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

	////////////////////// CommandListener
	public CommandReport execute(Command cmd) {
		// Echoes each command with a blank line after it and always returns an empty report.
		out.println( cmd.toString() + "\n");
		return new CommandReport();
	}
	
	/** Flush the string buffer content to screen. */
	public void flushScreen() {
		// Any write reopens the window even after it has been dismissed.
		if ( !isShowing() ) {
			setVisible(true);
		}

		StringBuffer sb = buf.getBuffer();
		String text = buf.toString();
		// Clears the buffer so text is not appended twice.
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
		private final BaseTerminalDisplay display;
		
		Out(BaseTerminalDisplay display) {
			this.display = display;
		}

		/**
		 * StringWriter close has no effect; a failure is only logged.
		 */
		public void close() {
			try {
				super.close();
			}
			catch (Exception ex) {
				ex.printStackTrace(Msg.out);
			}
		}

		public void flush() {
			super.flush();
		}

		/**
		 * Every write variant updates the screen right away.
		 */
		public void write(char c[], int off, int len) {
			super.write(c, off, len);
			display.flushScreen();
		}

		public void write(int c) {
			super.write(c);
			display.flushScreen();
		}

		public void write(String str) {
			super.write(str);
			display.flushScreen();
		}

		public void write(String str, int off, int len) {
			super.write(str, off, len);
			display.flushScreen();
		}
	}	
}
