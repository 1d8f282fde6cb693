/*
 * A text editor window whose constructor collects every system property as a "key = value" line.
 * It echoes each line to stdout and shows all of them, joined by newlines, as the editor's text.
 * showUp opens a separate editor on any array of lines.
 */
package agc.app.util;

import agc.gui.editor.TextEditor;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/** Print system properties to a textarea
 *
 */
public class PrintEnv extends TextEditor {
	/** for test
	 */
	public static void main(String[] args) {
		(new PrintEnv()).setVisible(true);
	}

	/** Constructor */
	public PrintEnv() {
		Properties prop = System.getProperties();
		Vector list = new Vector();
		// propertyNames also lists keys that come from default properties, in no set order.
		for(Enumeration en = prop.propertyNames(); en.hasMoreElements(); ) {
			String key = (String)en.nextElement();
			System.out.println(key+" = "+ (String)prop.get(key));
			list.addElement(key+" = "+(String)prop.get(key));
		}
		String[] a = new String[list.size()];
		list.copyInto(a);
		String s = "";
		for(int i=0; i<a.length; i++) {
			s += a[i] + "\n";
		}
		setText(s);
	}

	/** show the lines in a new text editor */
	static void showUp(String[] list) {

		String s = "";
		for(int i=0; i<list.length; i++) {
			s += list[i] + "\n";
		}

		TextEditor editor = new TextEditor();
		editor.setText(s);
		editor.setVisible(true);
	}
}
