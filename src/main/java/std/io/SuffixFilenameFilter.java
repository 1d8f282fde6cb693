/*
 * Accepts file names that end in any listed suffix, ignoring case, and also accepts a ".gz" form
 * of each constructor suffix: ".txt" matches "A.TXT" and "a.txt.gz".
 */
package std.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 * To filter out by suffix.
 */
public class SuffixFilenameFilter
		implements FilenameFilter {
	private Vector suffixList = new Vector();
	boolean gzipIncluded = true;

	public SuffixFilenameFilter(String suffix) {
		suffixList.addElement(suffix.toLowerCase());
		if (gzipIncluded) {
			suffixList.addElement(suffix.toLowerCase() + ".gz");
		}
	}

	public SuffixFilenameFilter(String[] suffixArray) {
		for (int i = 0; i < suffixArray.length; i++) {
			suffixList.addElement(suffixArray[i].toLowerCase());
			if (gzipIncluded) {
				suffixList.addElement(suffixArray[i].toLowerCase() + ".gz");
			}
		}
	}

	/**
	 * Stored as given, with no lower-casing and no ".gz" form, while accept compares against the
	 * lower-cased name.
	 */
	public void addSuffix(String suffix) {
		suffixList.addElement(suffix);
	}

	public boolean accept(File dir, String name) {
		String toLower = name.toLowerCase();

		for (int i = 0; i < suffixList.size(); i++) {
			if (toLower.endsWith((String)suffixList.elementAt(i))) {
				return true;
			}
		}
		return false;
	}
}
