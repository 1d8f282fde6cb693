package agc.gui.compo;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files whose extension, the text after the
 * last dot, is one of those added; the match is case sensitive, so callers add both cases.
 */
public class ExtFileFilter extends FileFilter {
	Vector extensions = new Vector();

	public void addExtension(String ext) {
		extensions.addElement(ext);
	}
	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName();
		int i = name.lastIndexOf('.');
		return i >= 0 && extensions.contains(name.substring(i + 1));
	}
	/**
	 * Lists the extensions as "*.a, *.b".
	 */
	public String getDescription() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < extensions.size(); i++) {
			if (i > 0)
				sb.append(", ");
			sb.append("*.").append(extensions.elementAt(i));
		}
		return sb.toString();
	}
}
