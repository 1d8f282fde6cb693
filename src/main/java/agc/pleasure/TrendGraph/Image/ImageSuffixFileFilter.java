package agc.pleasure.TrendGraph.Image;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one image type; getSuffix gives the lower-case suffix, which is also the
 * format name that ImageIO.write takes.
 */
public class ImageSuffixFileFilter extends FileFilter {

	String suffix;

	public ImageSuffixFileFilter(String suffix) {
		this.suffix = suffix.toLowerCase();
	}

	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		return f.getName().toLowerCase().endsWith("." + suffix);
	}

	public String getDescription() {
		return suffix.toUpperCase() + " (*." + suffix + ")";
	}

	public String getSuffix() {
		return suffix;
	}
}
