/*
 * Adds a text entry to the AWT codec's line for text draw components. Line feeds become '|' so the
 * text stays on one line; decoding turns every '|' back into a line feed, so a '|' typed in the
 * text returns as a line break. A missing "text" key sets empty text.
 */
package agc.gui.draw;

import agc.datatype.comporeps.AWTCodec;

import java.awt.Component;
import java.util.Properties;

public class TextDrawComponentCodec extends AWTCodec {

	static final char LF = '\n';
	static final char E_LF = '|';/* replacement */

	protected String encodeComponent(Component comp) {
		String line = super.encodeComponent(comp);

		if (comp instanceof TextDrawComponent) {
			line += separator;
			line += encodeTextDrawComponent((TextDrawComponent)comp);
		}

		return line;
	}

	protected void decodeComponent(final Properties props, Component comp) {
		super.decodeComponent(props, comp);

		if (comp instanceof TextDrawComponent) 
			decodeTextDrawComponent(props, (TextDrawComponent)comp);
	}

	protected String encodeTextDrawComponent(TextDrawComponent comp) {
		String line = toSingleLineString(comp.getText());
		return "text=" + line;
	}
	protected void decodeTextDrawComponent(final Properties props, TextDrawComponent comp) {

		String text = props.getProperty("text");

		if (text != null) 
			comp.setText(fromSingleLineString(text));
		else 
			comp.setText("");
	}

	protected static String toSingleLineString(String string) {
		return string.replace(LF, E_LF);
	}

	protected static String fromSingleLineString(String string) {
		return string.replace(E_LF, LF);
	}
}
