package agc.pleasure.std;

import com.lanlaren.apputil.io.SuffixFilenameFilter;

/**
 * SuffixFilenameFilter that takes extensions without the dot: addExtension("csv") accepts
 * names ending in ".csv" (case ignored).
 */
public class ExtensionFilenameFilter extends SuffixFilenameFilter {

	public ExtensionFilenameFilter() {
		super(new String[0]);
	}

	public void addExtension(String extension) {
		addSuffix("." + extension.toLowerCase());
	}
}
