package std.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * HTML filter that converts text inside tags to upper case, except for
 * strings within double quotations.
 */
class HTMLStdInputStream extends FilterInputStream {
	protected boolean inTag = false;
	protected boolean inString = false;
	protected int lineNum = 1;
	protected int lastCh = -1;

	HTMLStdInputStream(InputStream in) {
		super(in);
	}

	/**
	 * text within &lt;&gt; is translated into capital letters except for strings
	 * within double quotations.
	 *
	 * @exception  IOException  IO Errors.
	 */
	public int read() throws IOException {
		int ch = in.read();

		// Swallowing the LF after a CR counts a CRLF pair as one line and drops the LF from the
		// output.
		if (ch == '\n' && lastCh == '\r') {
			// Skip the case "CR+LF"
			ch = in.read();
		}
		lastCh = ch;
		switch (ch) {
		case 0x0a:
		case 0x0d: // New Line
		{
			lineNum++;
			// A newline closes any open quote, so an unbalanced quote cannot affect later lines.
			inString = false;
			break;
		}
		case '"': {
			inString = !inString;
			break;
		}
		case '<': {
			// Angle brackets inside quotes are ordinary text and do not open or close a tag.
			if (!inString) {
				if (inTag) {
					throw syntaxError("Another '<' in a tag");
				}
				inTag = true;
			}
			break;
		}
		case '>': {
			if (!inString) {
				if (inTag) {
					inTag = false;
				}
			}
			break;
		}
		default:
			break;
		}
		// -1 must be returned unchanged; casting it to char would turn end of stream into a real
		// character.
		if (ch == -1 || inString || !inTag) {
			return ch;
		} else {
			return Character.toUpperCase((char)ch);
		}
	}

	IOException syntaxError(String mesg) {
		return new IOException("Syntax error at line " + lineNum + " : " + mesg + " !");
	}
}
